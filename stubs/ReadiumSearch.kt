// Stand-in for Readium's string search service (org.readium.r2.shared.publication.services.search), which no
// registry serves: the service, its options, errors and result collection around the decompiled iterator
// (PublicationSearchEngine) and its ICU matching (SearchMatchesCoroutine), over the EPUB stand-in's publication.
package unnamed

import android.text.Html
import android.util.Log
import kotlinx.coroutines.CoroutineScope

/** The string search service: the publication (l) whose positions locate matches, and the snippet length (m). */
class rb6(@JvmField val l: xp3, @JvmField val m: Int)

typealias MatchProcessor = rb6

typealias MatchContext = Locator

/** The matching of a resource's text (SearchMatchesCoroutine), appending to the engine's list of locators. */
@Suppress("UNCHECKED_CAST")
fun nb6(processor: rb6, engine: PublicationSearchEngine, text: String, output: ArrayList<out Any?>, index: Int, holder: fg5, completion: Continuation?) =
    SearchMatchesCoroutine(processor, engine, text, output as ArrayList<Any?>, index, holder, completion)

/** Search options; null leaves the service's default (insensitive, not whole words). */
class SearchOptions(@JvmField val caseSensitive: Boolean?, @JvmField val diacriticSensitive: Boolean?, @JvmField val wholeWord: Boolean?)

typealias fu5 = SearchOptions

/** A search iterator. */
interface cf0 {
    fun close()
}

/** The publication's resources: m gets the one at a URL. */
typealias gp0 = xp3

/** A resource of a publication. */
class ik5(@JvmField val publication: xp3, @JvmField val href: String)

/** Media types the search extracts text from: HTML (z) and XHTML (i0). */
object gz3 {
    @JvmField val z = MediaType.HTML
    @JvmField val i0 = MediaType.parse("application/xhtml+xml")!!
}

/** The HTML resources' text extractor. */
class wh2

/** Extracts a resource's text (kind 14): its body as Android's Html renders it, or a ReadError when it can't be read. */
class pf(kind: Int, completion: Any?, private val resource: ik5) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = resource.publication.read(resource.href)?.toString(Charsets.UTF_8)
        ?.let { Success(Html.fromHtml(it.substringAfter("<body").substringAfter('>').substringBefore("</body>"), Html.FROM_HTML_MODE_LEGACY).toString()) }
        ?: Failure(ReadError("Resource ${resource.href} not found."))
}

typealias ma5 = ReadError

/** A search error: reading a resource failed (zs5) or the engine failed (ys5). */
class zs5(@JvmField val cause: ReadError)

class ys5(@JvmField val message: String, @JvmField val cause: ErrorInfo)

class pn6(throwable: Throwable) : ThrowableError(throwable.message ?: throwable.toString(), throwable)

/** A warning log (Timber.w). */
object xn6 {
    @JvmField val a = this

    fun G0() = Log.w("Search", "No text in a resource.")
}

/** The publication's positions by reading order: one at each resource's start, its total progression its share before it. */
object hx4 {
    fun b(publication: xp3) = publication.m.mapIndexed { i, link ->
        listOf(publication.f(link).let { it.copy(locations = it.locations.copy(totalProgression = i.toDouble() / publication.m.size)) })
    }
}

/** A collection of locators (the search's matches in a resource) and its metadata. */
class ln3(@JvmField val metadata: kn3, @JvmField val links: List<hj3>, @JvmField val locators: List<Any?>)

class kn3(@JvmField val title: String?, @JvmField val numberOfItems: Int?, @JvmField val other: Map<String, Any?>)
