package unnamed

interface Paginator {
    fun next(): np0?
    fun previous(): np0?

    suspend fun hasPrevious2(): Boolean

    suspend fun hasNext2(): Boolean

    /**
     * next is called only when hasNext2 is true; otherwise null.
     */
    suspend fun goNext(): np0? =
        if (hasNext2()) next() else null

    suspend fun goPrevious(): np0? =
        if (hasPrevious2()) previous() else null
}
