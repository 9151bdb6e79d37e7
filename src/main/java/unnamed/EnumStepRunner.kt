package unnamed

class EnumStepRunner(
    private val initialStates: Array<lg4>,
    private val initialHandler: sv6,
    private val initialItem: yt6,
) {
    /**
     * Each handler call gets the state's position; lg4.a does nothing but still uses up its index.
     */
    suspend fun run() =
        initialStates.forEachIndexed { i, state ->
            val item = initialItem
            val handler = initialHandler
            when (state) {
                lg4.a -> Unit
                lg4.b -> handler.d(item, i)
                lg4.c -> handler.e(item, i)
            }
        }
}
