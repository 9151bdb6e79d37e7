package unnamed

import java.text.StringCharacterIterator
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * Looks for text matches in each resource of the reading order, one resource at a time.
 */
public class PublicationSearchEngine(
    val service: StringSearchService,
    val publication: EpubPublication,
    val resourceLoader: EpubPublication,
    val query: String,
    val searchConfig: SearchOptions?,
    val locale: Locale,
) : PublicationSearchIterator {
    /**
     * Starts at -1 so the first findNextMatch call searches index 0.
     */
    private var currentIndex: Int = -1
    lateinit var _positions: List<List<Locator>>


    public override fun close() {
    }

    /**
     * Searches the given [query] text inside the resource behind the given [link].
     *
     * The matching resource is indicated by its position [index] in the reading order.
     */
    private suspend fun searchInResource(index: Int, link: PublicationLink, query: String): List<Locator> {
        // An empty text gives no results without resolving a locator.
        if (query != "") {
            val title = RoomAndTocCalls.K(publication.o, PublicationLink.c(link, null, 3))
            val locatorRef = Property()
            val locator = publication.f(link)
            if (locator != null) {
                locatorRef.value = locator
                // Replaces the plain locator with one titled from RoomAndTocCalls.K, falling back to
                // locator.l.
                locatorRef.value = locator.copy(title = title ?: locator.title)
                val results = ArrayList<Locator>()
                CoroutineBuilders.T(Dispatchers.IO, nb6(service, this, query, results, index, locatorRef, null))
                return results
            }
        }
        return emptyList()
    }

    /**
     * Returns the next match encountered.
     *
     * This method can be called continuously to go through all the matches in the
     * publication.
     */
    public suspend fun findNextMatch(): Outcome {

            try {
                // Once the last resource has been searched, this and every later call return
                // Success(null).
                if (currentIndex >= publication.m.size - 1) {
                    return Success(null)
                }
                currentIndex++
                val link: PublicationLink = publication.m[currentIndex]
                val type = link.k
                if (type == null) {
                    // Untyped resources are skipped. Each skip recurses, so depth grows with
                    // consecutive skipped resources.
                    return findNextMatch()
                }
                val resource = resourceLoader.m(PublicationLink.c(link, null, 3)) as PublicationResource?
                val content: String? = if (resource != null) {
                    // Only resources of these types have a text extractor.
                    val extractor = if (type == SearchedMediaTypes.z || type == SearchedMediaTypes.i0) HtmlResourceContentExtractor() else null
                    // Only SearchedMediaTypes.z and SearchedMediaTypes.i0 resources are extracted. The others give null content
                    // and are skipped.
                    val result = if (extractor == null) null else CoroutineBuilders.T(Dispatchers.IO, pf(14, null, resource)) as Outcome
                    when (result) {
                        // An extraction error ends the search with an error result, not a skip.
                        null -> null
                        is Success -> result.value as String?
                        is Failure -> return Failure(SearchReadingError(result.error as ReadError))
                    }
                } else {
                    null
                }
                if (content == null) {
                    SearchLog.a.G0()
                    return findNextMatch()
                }
                val matches = searchInResource(currentIndex, link, content)
                if (matches.isNotEmpty()) {
                    return Success(LocatorCollection(LocatorCollectionMetadata(null, null, emptyMap()), emptyList(), matches))
                }
                return findNextMatch()

            } catch (e: CancellationException) {
                // Rethrown so the catch-all below does not turn cancellation into an error result.
                throw e

            } catch (e: Exception) {
                 return Failure(SearchEngineError("An error occurred while searching.", ExceptionError(e)))
            }

    }

    private suspend fun loadPositions(): List<List<Locator>> {
        // Fetched once, then reused by every later locator.
        if (!::_positions.isInitialized) {
            _positions = ReadingOrderPositions.b(service.l) as List<List<Locator>>
        }

        return _positions
    }

    /**
     * Creates a locator from a matching portion of text.
     *
     * @param positionIndex Index in the publication positions.
     * @param font Locator of the resource containing the match.
     * @param query Text of the resource.
     * @param searchResult Range of the match in the text.
     */
    suspend fun createSearchLocator(
        positionIndex: Int,
        font: Locator,
        query: String,
        searchResult: IntRange
    ): Locator {
        // A match starting at index 250 of a 1000-character text gives 0.25.
        val progression = searchResult.first.toDouble() / query.length
        val positions = loadPositions()
        val resourceStart = positions.getOrNull(positionIndex)?.firstOrNull()?.locations?.totalProgression
        var totalProgression: Double? = null
        if (resourceStart != null) {
            // The next resource's start bounds this one, and the last resource ends at 1.0. For
            // example, start 0.2, end 0.4 and progression 0.25 give 0.25.
            val resourceEnd = positions.getOrNull(positionIndex + 1)?.firstOrNull()?.locations?.totalProgression ?: 1.0
            totalProgression = (resourceEnd - resourceStart) * progression + resourceStart
        }
        val resultLocations = font.locations.copy(progression = progression, totalProgression = totalProgression)

        val iterator = StringCharacterIterator(query)

        iterator.setIndex(searchResult.first)
        var currentChar = iterator.previous()
        val snippetLength = service.m
        var charIndex = snippetLength
        var before = ""
        var after = ""

        // Extends the snippet until the length is used up and a whitespace is reached.
        while (currentChar != '\uffff' && (charIndex >= 0 || !currentChar.isWhitespace())) {
            // The loop runs at least snippetLength + 1 characters, then continues to the next
            // whitespace so no word is cut.
            before = "$currentChar$before"
            charIndex--
            currentChar = iterator.previous()
        }

        iterator.setIndex(searchResult.last)
        // Starting from the match's last index, next() yields the first character after the match.
        currentChar = iterator.next()

        charIndex = snippetLength

        while (currentChar != '\uffff' && (charIndex >= 0 || !currentChar.isWhitespace())) {
            after = "$after$currentChar"
            charIndex--
            currentChar = iterator.next()
        }

        return font.copy(locations = resultLocations, text = Locator.Text(before, query.substring(searchResult), after))
    }
}
