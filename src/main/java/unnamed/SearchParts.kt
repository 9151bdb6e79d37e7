package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

// The flow pieces of the post search (ResultSuspendLambda kinds 2 and 3) in the form the app's code calls.

/** Kotlin's FlowCollector in the form the app's code calls; m() is emit(). */
fun interface EmitCollector {
    suspend fun m(value: Any?)
}

/** The posts repository under the name the search uses. */
typealias PostsRepository = ContentRepository

/** Kotlin's collection functions: plus (G0) and joinToString (x0), whose mask marks prefix (2) and postfix (4) as left out. */
object CollectionFunctions {
    /** The list plus the item. */
    @JvmStatic fun G0(list: List<*>, item: Any?) = list + item

    fun x0(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?,
           transform: ((Any?) -> CharSequence)?, mask: Int) =
        items.joinToString(separator, if (mask and 2 != 0) "" else prefix!!, if (mask and 4 != 0) "" else postfix!!, transform = transform)
}

/** Turns a search term into its full-text query form: kind 2 matches the term as a word's start. */
class PrefixTermFormatter(@JvmField val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(term: Any?): CharSequence = "$term*"
}

/** Kotlin's isBlank in the form the app's code calls. */
object BlankCheck {
    fun V(text: CharSequence) = text.isBlank()
}

/** Kotlin's until (I) and coerceIn (k); repeatOnLifecycle (C) is an extension on it. */
object RangeAndLifecycleCalls {
    /** start until end. */
    @JvmStatic fun I(start: Int, end: Int) = IndexRange(start, end - 1)

    fun k(value: Int, min: Int, max: Int) = value.coerceIn(min, max)
}

/** A flow of the one value (flowOf); kind tells its users apart. */
class SingleValueFlow(@JvmField val kind: Int, value: Any?) : Flow<Any?> by flowOf(value)

/** The posts whose title or content match an FTS query (Room's generated query for PostDao); kind 1 is the title search. */
class PostMatchQuery(@JvmField val match: String, @JvmField val limit: Int, @JvmField val dao: PostDao, @JvmField val kind: Int) : RoomQuery {
    override suspend fun call(): List<BlogPost> = dao.db.perform(true, false) { connection ->
        connection.prepare(
            "SELECT `posts`.* FROM `posts` JOIN `posts_fts` ON `posts`.`rowid` = `posts_fts`.`docid` WHERE `posts_fts` MATCH ? LIMIT ?"
        ).use { statement ->
            statement.bindText(1, match)
            statement.bindLong(2, limit.toLong())
            buildList { while (statement.step()) add(readPost(statement)) }
        }
    }
}

/** The found posts, most terms found first. */
@Suppress("UNCHECKED_CAST")
class RankedPostsFlow(source: Flow<Any?>, repository: ContentRepository, query: String, terms: List<String>, kind: Int) : Flow<Any?> by source.map({ posts ->
    (posts as List<BlogPost>).sortedByDescending { post -> terms.count { "${post.title} ${post.content}".contains(it, true) } }
})

/** What a failed search emits: no posts. */
class EmptyOnErrorStep(kind: Int, completion: Any?, variant: Int) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) = collector.emit(emptyList<BlogPost>())
}

/** Kotlin's catch in the form the app's code calls. */
class CatchingFlow(flow: Flow<Any?>, action: suspend (FlowCollector<Any?>, Throwable) -> Unit, kind: Int) : Flow<Any?> by flow.catch({ action(this, it) })

/** A search source's flow (the number of posts held). */
@Suppress("UNCHECKED_CAST")
class PostCountFlow(source: Any?, kind: Int) : Flow<Any?> by (source as Flow<Any?>)

/** A search source's flow (the category names by id). */
@Suppress("UNCHECKED_CAST")
class CategoryNamesFlow(source: Any?, kind: Int) : Flow<Any?> by (source as Flow<Any?>)

/** Kotlin's combine (n) and flowOf (e) in the form the app's code calls. */
object FlowBuilders {
    fun n(first: Flow<Any?>, second: Flow<Any?>, third: Flow<Any?>, transform: SearchResultsCombiner): Flow<Any?> =
        combine(first, second, third) { a, b, c -> transform.invoke(a, b, c) }

    fun e(value: Any?): Flow<Any?> = flowOf(value)
}

/** The posts found, with the number of posts searched and the category names by id. */
class SearchResults(@JvmField val posts: List<BlogPost>, @JvmField val total: Int, @JvmField val categories: Map<Int, String>)

/** Puts the found posts and the two sources' values together as SearchResults. */
@Suppress("UNCHECKED_CAST")
class SearchResultsCombiner(kind: Int, completion: Any?, variant: Int) {
    fun invoke(posts: Any?, total: Any?, categories: Any?) =
        SearchResults(posts as List<BlogPost>, total as Int, categories as Map<Int, String>)
}

/** The search's state: the query and its results (null while searching). */
class PostSearchState(@JvmField val query: String, @JvmField val results: SearchResults?)

/** The results labelled with their query. */
class LabelledResultsFlow(kind: Int, flow: Flow<Any?>, query: String) : Flow<Any?> by flow.map({ PostSearchState(query, it as SearchResults) })

/** A flow that starts with a value (onStart { emit(first) }), or, given a start action, runs it first. */
class StartingFlow private constructor(flow: Flow<Any?>) : Flow<Any?> by flow {
    constructor(first: Any?, rest: Flow<Any?>) : this(rest.onStart { emit(first) })
    constructor(flow: Flow<Any?>, start: suspend (FlowCollector<Any?>) -> Unit, kind: Int) : this(flow.onStart { start(this) })
}

/** The search's state before any query. */
object SearchInitialState {
    @JvmField val a = Any()
}

/** A holder of a node whose value n the last kind of ResultSuspendLambda emits. */
class NodeHolder(@JvmField val a: Node?) {
    /** The node: its value n. */
    class Node(@JvmField val n: Any?)
}

/** What a post search reads: the posts (repository), the number of posts held (primarySource) and the category names (secondarySource). */
open class PostSearchSources(@JvmField val repository: ContentRepository) {
    val primarySource = InstanceProvider {
        repository.dao.db.let { db ->
            RoomFlows.createFlow(db, arrayOf("posts")) {
                db.perform(true, false) { c -> c.prepare("SELECT COUNT(*) FROM `posts`").use { it.step(); it.getLong(0).toInt() } }
            }
        }
    }
    val secondarySource = InstanceProvider { NameTable(repository.dao.db, "categories").observe() }
}

/** Search over the posts' titles (ResultSuspendLambda kind 3). */
class SearchTitlesUseCase(repository: ContentRepository) : PostSearchSources(repository)
