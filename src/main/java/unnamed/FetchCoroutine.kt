package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCoroutine(val pair: LongRange?, val variant: Int) {

    /**
     * variant 0 expects a CoroutineScope and runs ScopedRead on Dispatchers.IO; any other value
     * expects a ByteSource and reads pair directly.
     */
    suspend operator fun invoke(p: Any?): Any? {
        return when (variant) {
            0 -> {
                p as CoroutineScope
                return withContext(
                    Dispatchers.IO,
                    ScopedRead(p, pair, null, 3)
                )
            }
            else -> {
                p as ByteSource

                return p.readSpan(pair)
            }
        }
    }
}
