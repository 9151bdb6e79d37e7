/*
 * Suspend block that passes results to an EmitCollector, with kind choosing among five behaviours.
 * Kinds 0 and 1 hand one paging value to collector.m: kind 0 wraps the payload with the captured
 * scope, and kind 1 builds PagerPagingData from a PagerGeneration. Kinds 2 and 3 turn a search
 * query into a flow that combines ranked post matches from the posts and posts_fts tables with
 * post-count and category-name flows, and other kinds turn a NodeHolder's value into a flow. Those
 * three branches pass their flow to PlaceIconHelpers.l rather than calling collector.m.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// kind selects which of the blocks sharing this class runs; arg is the value that block captured.
class ResultSuspendLambda(
    val kind: Int,
    val arg: Any?
) : suspend (EmitCollector, Any?) -> Unit {

    override suspend fun invoke(collector: EmitCollector, payload: Any?) {
        // Shared by kinds 2 and 3 as the result when there is nothing to query.
        val empty = EmptyItems.INSTANCE
        when (kind) {
            0 -> {
                val wrapped = MulticastedPagingData(arg as CoroutineScope, payload as PagerPagingData)
                collector.m(wrapped)
            }

            1 -> {
                val nm = arg as PagingFetcher
                val state = payload as PagerGeneration
                // state.a.i is the event source, which is wrapped in StartingFlow with
                // PageEventsStart before it becomes the data's flow.
                val source = state.a.i
                val transform = PageEventsStart(2, null, 2)
                val flow = StartingFlow(source, transform, 3)
                val data = PagerPagingData(flow, PagerUiReceiver(nm, nm.d), d63(19, state.a), pu.u)
                collector.m(data)
            }

            2 -> {
                val query = payload as String?
                val flow: Flow<Any?>
                // A null query emits SearchInitialState.a, whereas a query whose joined terms are blank emits the
                // empty value. The two results differ.
                if (query != null) {
                    val useCase = arg as SearchPostsUseCase
                    val repository = useCase.repository
                    val terms = PostsRepository.tokenize(query)
                    val joined = CollectionFunctions.x0(terms, " ", null, null, PrefixTermFormatter(2), 30)
                    val results: Flow<Any?>
                    // A non-null query can still give blank joined text. In that case no database
                    // query runs, yet the results are still combined with the count and category
                    // flows below.
                    if (BlankCheck.V(joined)) {
                        results = SingleValueFlow(5, empty)
                    } else {
                        val dao = repository.dao
                        // Kind 2 passes 200, 50 and 300 to RangeAndLifecycleCalls.k and 0 to
                        // PostMatchQuery and RankedPostsFlow, whereas kind 3 passes 40, 10 and
                        // 300, and then 1.
                        val limit = RangeAndLifecycleCalls.k(200, 50, 300)
                        val source = ArrowDownIconHelpers.o(dao.db, arrayOf("posts", "posts_fts"), PostMatchQuery(joined, limit, dao, 0))
                        val mapped = RankedPostsFlow(source, repository, query, terms, 0)
                        val fallback = EmptyOnErrorStep(3, null, 0)
                        results = CatchingFlow(mapped, fallback, 1)
                    }
                    val primary = useCase.primarySource.get()
                    val primaryFlow = PostCountFlow(primary, 5)
                    val secondary = useCase.secondarySource.get()
                    val combined = FlowBuilders.n(results, primaryFlow, CategoryNamesFlow(secondary, 5), SearchResultsCombiner(4, null, 0))
                    val labelled = LabelledResultsFlow(9, combined, query)
                    val start = PostSearchState(query, null)
                    // Only kind 2 labels its combined flow with the query and starts from
                    // PostSearchState(query, null).
                    flow = StartingFlow(start, labelled)
                } else {
                    flow = SingleValueFlow(5, SearchInitialState.a)
                }
                PlaceIconHelpers.l(collector, flow)
            }

            3 -> {
                // Unlike kind 2, the payload must be non-null, and a blank query skips the search
                // entirely, giving the single empty value with no count or category flows.
                val query = payload as String
                val flow: Flow<Any?>
                if (!BlankCheck.V(query)) {
                    val useCase = arg as SearchTitlesUseCase
                    val repository = useCase.repository
                    val terms = PostsRepository.tokenize(query)
                    val joined = CollectionFunctions.x0(terms, " ", null, null, PrefixTermFormatter(2), 30)
                    val results: Flow<Any?>
                    if (BlankCheck.V(joined)) {
                        results = SingleValueFlow(5, empty)
                    } else {
                        val dao = repository.dao
                        // Wraps the joined terms in an FTS column filter, so "foo bar" becomes
                        // title:(foo bar) and only the title column is matched.
                        val titleQuery = "title:($joined)"
                        val limit = RangeAndLifecycleCalls.k(40, 10, 300)
                        val source = ArrowDownIconHelpers.o(dao.db, arrayOf("posts", "posts_fts"), PostMatchQuery(titleQuery, limit, dao, 1))
                        val mapped = RankedPostsFlow(source, repository, query, terms, 1)
                        val fallback = EmptyOnErrorStep(3, null, 1)
                        results = CatchingFlow(mapped, fallback, 1)
                    }
                    val primary = useCase.primarySource.get()
                    val primaryFlow = PostCountFlow(primary, 6)
                    val secondary = useCase.secondarySource.get()
                    flow = FlowBuilders.n(results, primaryFlow, CategoryNamesFlow(secondary, 6), SearchResultsCombiner(4, null, 1))
                } else {
                    flow = SingleValueFlow(5, empty)
                }
                PlaceIconHelpers.l(collector, flow)
            }

            else -> {
                // Reached for kind 4 and for any other kind.
                val holder = payload as NodeHolder?
                val flow: Flow<Any?>
                // A null holder, node or value each produce FlowBuilders.e(null).
                if (holder != null) {
                    val node = holder.a
                    if (node != null) {
                        val value = node.n
                        flow = if (value != null) SingleValueFlow(9, value) else FlowBuilders.e(null)
                    } else {
                        flow = FlowBuilders.e(null)
                    }
                } else {
                    flow = FlowBuilders.e(null)
                }
                PlaceIconHelpers.l(collector, flow)
            }
        }
    }
}
