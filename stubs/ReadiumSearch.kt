// Stand-in for Readium's string search service (org.readium.r2.shared.publication.services.search), which no
// registry serves: the service, its options, errors and result collection around the app's iterator
// (PublicationSearchEngine) and its ICU matching (SearchMatchesCoroutine), over the EPUB stand-in's publication.
package unnamed

import android.text.Html
import android.util.Log
import kotlinx.coroutines.CoroutineScope

/** The string search service: the publication (l) whose positions locate matches, and the snippet length (m). */
class StringSearchService(@JvmField val l: EpubPublication, @JvmField val m: Int)

typealias MatchProcessor = StringSearchService

typealias MatchContext = Locator

/** The matching of a resource's text (SearchMatchesCoroutine), appending to the engine's list of locators. */
@Suppress("UNCHECKED_CAST")
fun nb6(processor: StringSearchService, engine: PublicationSearchEngine, text: String, output: ArrayList<out Any?>, index: Int, holder: Property, completion: Continuation?) =
    SearchMatchesCoroutine(processor, engine, text, output as ArrayList<Any?>, index, holder, completion)

/** Search options; null leaves the service's default (insensitive, not whole words). */
class SearchOptions(@JvmField val caseSensitive: Boolean?, @JvmField val diacriticSensitive: Boolean?, @JvmField val wholeWord: Boolean?)

/** A search iterator. */
interface PublicationSearchIterator {
    fun close()
}

/** A resource of a publication. */
class PublicationResource(@JvmField val publication: EpubPublication, @JvmField val href: String)

/** Media types the search extracts text from: HTML (z) and XHTML (i0). */
object SearchedMediaTypes {
    @JvmField val z = MediaType.HTML
    @JvmField val i0 = MediaType.parse("application/xhtml+xml")!!
}

/** The HTML resources' text extractor. */
class HtmlResourceContentExtractor

/** Extracts a resource's text (kind 14): its body as Android's Html renders it, or a ReadError when it can't be read. */
class pf(kind: Int, completion: Any?, private val resource: PublicationResource) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = resource.publication.read(resource.href)?.toString(Charsets.UTF_8)
        ?.let { Success(Html.fromHtml(it.substringAfter("<body").substringAfter('>').substringBefore("</body>"), Html.FROM_HTML_MODE_LEGACY).toString()) }
        ?: Failure(ReadError("Resource ${resource.href} not found."))
}

/** A search error: reading a resource failed (SearchReadingError) or the engine failed (SearchEngineError). */
class SearchReadingError(@JvmField val cause: ReadError)

class SearchEngineError(@JvmField val message: String, @JvmField val cause: ErrorInfo)

class ExceptionError(throwable: Throwable) : ThrowableError(throwable.message ?: throwable.toString(), throwable)

/** A warning log (Timber.w). */
object SearchLog {
    @JvmField val a = this

    fun G0() = Log.w("Search", "No text in a resource.")
}

/** The publication's positions by reading order: one at each resource's start, its total progression its share before it. */
object ReadingOrderPositions {
    fun b(publication: EpubPublication) = publication.m.mapIndexed { i, link ->
        listOf(publication.f(link).let { it.copy(locations = it.locations.copy(totalProgression = i.toDouble() / publication.m.size)) })
    }
}

/** A collection of locators (the search's matches in a resource) and its metadata. */
class LocatorCollection(@JvmField val metadata: LocatorCollectionMetadata, @JvmField val links: List<PublicationLink>, @JvmField val locators: List<Any?>)

class LocatorCollectionMetadata(@JvmField val title: String?, @JvmField val numberOfItems: Int?, @JvmField val other: Map<String, Any?>)
