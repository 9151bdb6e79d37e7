package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// androidx.paging's internal pieces that ResultSuspendLambda kinds 0 and 1 build (the pager's generations and
// cached paging data). Their classes are internal to paging, so these hold the same parts in the form the app's code calls.

/** Paging's PagingData: its page events with the receivers of the UI's retries and of its access hints. */
class PagerPagingData(@JvmField val flow: Flow<Any?>, @JvmField val uiReceiver: PagerUiReceiver, @JvmField val hintReceiver: d63, @JvmField val cachedPageEvent: Any?)

/** Paging's MulticastedPagingData: paging data shared in a scope. */
class MulticastedPagingData(@JvmField val scope: CoroutineScope, @JvmField val parent: PagerPagingData)

/** Paging's PageFetcher: d is its retry events. */
class PagingFetcher(@JvmField val d: Any?)

/** A generation of the pager (paging's GenerationInfo): a is its snapshot. */
class PagerGeneration(@JvmField val a: Snapshot) {
    /** The generation's snapshot: i is its page events. */
    class Snapshot(@JvmField val i: Flow<Any?>)
}

/** The receiver of the UI's retries (paging's PagerUiReceiver) of a fetcher. */
class PagerUiReceiver(@JvmField val fetcher: PagingFetcher, @JvmField val retryEvents: Any?)

/** The receiver of access hints (paging's PagerHintReceiver) of a snapshot. */
class d63(@JvmField val kind: Int, @JvmField val snapshot: Any?)

/** The step that starts a generation's page events (kind 2): it emits nothing of its own. */
class PageEventsStart(@JvmField val kind: Int, completion: Any?, @JvmField val variant: Int) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = Unit
}

/** Paging data's cached page event: none. */
object pu {
    @JvmField val u: () -> Any? = { null }
}
