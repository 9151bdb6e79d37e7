/*
 * Two-way iterator over the items of a PageInfo that is loaded once on Dispatchers.Default and
 * then cached. hasNext2 and hasPrevious2 move pageIndex and stage the item found in current,
 * tagged with a direction. next and previous return a staged item only if its direction matches,
 * and they clear it. Each next or previous therefore needs a successful matching has-call first.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageIterator(
    val repository: ByteSource,
    fetcher: DefaultPageFetcher,
    val scope: Locator
) : Paginator {

    val fetcher: PageFetcher = fetcher
    var current: PendingPage? = null
    var pageIndex: Int? = null
    var pages: PageInfo? = null

    override suspend fun hasNext2(): Boolean {
        // A forward page that is already staged is reported again without moving the index.
        current?.let {
            if (it.direction == 1) {
                return true
            }
        }

        val pageInfo = fetchPageInfo()

        // With no index yet, the first forward step lands on startIndex: startIndex 3 gives (3 -
        // 1) + 1 = 3.
        val nextPage = (pageIndex ?: (pageInfo.startIndex - 1)) + 1
        val pageData = pageInfo.items.getOrNull(nextPage)

        return pageData?.let {
            pageIndex = nextPage
            current = PendingPage(it, 1)
            true
        } ?: false
    }

    override suspend fun hasPrevious2(): Boolean {
        val current = this.current
        current?.let {
            if (it.direction == -1) {
                return true
            }
        }
        val pageInfo = fetchPageInfo()
        // The first backward step lands one before startIndex, so startIndex 3 gives 2. An index
        // out of range returns false through getOrNull and leaves the state unchanged.
        val nextPage = (pageIndex ?: pageInfo.startIndex) - 1
        val data = pageInfo.items.getOrNull(nextPage)
        return data?.let {
            pageIndex = nextPage
            this.current = PendingPage(it, -1)
            true
        } ?: false
    }

    suspend fun fetchPageInfo(): PageInfo {

        val cached = pages

        if (cached != null) {
            return cached
        }

        val result = withContext(Dispatchers.Default, PageLoadTask(this, null)) as PageInfo
        pages = result

        return result
    }

    override fun next(): Page? {
        current?.let {
            if (it.direction == 1) {
                current = null
                return it.page
            }
        }

        // error throws IllegalStateException, so the return after it is not reached.
        error("Called next() without a successful call to hasNext() first")

        return null
    }

    override fun previous(): Page? {
        val current = this.current
        current?.let {
            if (it.direction == -1) {
                this.current = null
                return it.page
            }
        }
        error("Called previous() without a successful call to hasPrevious() first")
        return null
    }

}
