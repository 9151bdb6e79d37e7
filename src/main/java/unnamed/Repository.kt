package unnamed

/** What FlowViewModel loads its state from. */
interface Repository {
    suspend fun load(): Any?
}
