/*
 * goNext and goPrevious step only after the matching suspend check passes; otherwise they return
 * null.
 */
package unnamed

interface Paginator {
    fun next(): Page?
    fun previous(): Page?

    suspend fun hasPrevious2(): Boolean

    suspend fun hasNext2(): Boolean

    suspend fun goNext(): Page? =
        if (hasNext2()) next() else null

    suspend fun goPrevious(): Page? =
        if (hasPrevious2()) previous() else null
}
