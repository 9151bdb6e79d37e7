// Stand-in for Readium's resources (org.readium.r2.shared.util.resource, .http) and its HTML
// content iterator, not served by a registry: file and HTTP resources, the stream and range helpers
// that ContentUriSource and ByteChunkFlow read through, the transforming resource, and the HTML
// text parsing behind PageIterator.
package unnamed

import android.net.Uri
import android.text.Html
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Supplies byte sources over a file, memory, a ZIP file and HTTP, each answering size, metadata
 * and range reads with Success or Failure outcomes, plus stream helpers that read an inclusive
 * range. TransformingSource reads its source's whole content once, transforms it, keeps the
 * result, and serves sizes and ranges from it through BytesResource. PageLoadTask reads a resource
 * fully and decodes it as UTF-8. The fetcher then splits it into text blocks, and the load starts
 * at the block that the locator's progression points to: 0.5 of 10 blocks gives index 5.
 */
val LongRange.end: Long get() = last

/** Readium's coerceFirstNonNegative. */
fun LongRange.coerceNonNegative(): LongRange = first.coerceAtLeast(0)..last

/** Readium's requireLengthFitInt. */
fun LongRange.checkLength() = require(last - first + 1 <= Int.MAX_VALUE) { "Range too large to be read in memory." }

/** Reads the inclusive range, skipping from a CountingInputStream's position. */
fun InputStream.readRange(range: LongRange): ByteArray {
    var toSkip = range.first - ((this as? CountingInputStream)?.count ?: 0L)
    while (toSkip > 0) {
        val skipped = skip(toSkip)
        if (skipped <= 0) break
        toSkip -= skipped
    }
    val out = ByteArray((range.last - range.first + 1).toInt())
    var read = 0
    while (read < out.size) {
        val n = read(out, read, out.size - read)
        if (n < 0) break
        read += n
    }
    return if (read == out.size) out else out.copyOf(read)
}

class CountingInputStream(input: InputStream, @JvmField var count: Long) : FilterInputStream(input) {
    override fun read(): Int = super.read().also { if (it >= 0) count++ }

    override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) count += it }

    override fun skip(n: Long): Long = super.skip(n).also { count += it }
}

object Diagnostics {
    fun noteFailure() {
        Log.w("Readium", "A content provider query failed.")
    }
}

class ChunkBuffer(@JvmField val bytes: ByteArray) {
    @JvmField var cachedOffset: Int? = null
}

fun interface ByteSourceFactory {
    suspend fun create(): ByteSource
}

fun interface BytesTransform {
    suspend fun transformBytes(bytes: ByteArray): Outcome
}

/** Readium's TransformingResource: the source's whole content, transformed once and kept. */
abstract class TransformingSource(private val source: ByteSource) : ByteSource {
    private var transformed: Outcome? = null

    abstract suspend fun transform(data: Outcome): Outcome

    private suspend fun bytes(): Outcome = transformed ?: transform(source.readSpan(null)).also { transformed = it }

    override val delegate: AbsoluteResourceUrl? get() = source.delegate

    override fun close() = source.close()

    override suspend fun fetchMetadata(): Outcome = source.fetchMetadata()

    override suspend fun getSize(): Outcome = when (val all = bytes()) {
        is Success -> Success((all.value as ByteArray).size.toLong())
        is Failure -> all
    }

    override suspend fun readSpan(range: LongRange?): Outcome {
        val all = bytes()
        return if (all is Success) BytesResource(all.value as ByteArray).readSpan(range) else all
    }
}

/** Readium's ResourceFactory. */
fun interface ResourceOpener {
    suspend fun handle(url: ResourceUrl): Outcome
}

/** Readium's FileResourceFactory. */
class FileOpener : ResourceOpener {
    override suspend fun handle(url: ResourceUrl): Outcome =
        if (url.scheme() == "file") Success(FileResource(File(url.uri.path!!))) else Failure(UnsupportedSchemeError(url.scheme()))
}

/** Readium's FileResource. */
class FileResource(private val file: File) : ByteSource {
    override val delegate = AbsoluteResourceUrl(Uri.fromFile(file))

    override fun close() {}

    override suspend fun getSize(): Outcome = access { if (file.isFile) file.length() else throw FileNotFoundException(file.path) }

    override suspend fun fetchMetadata(): Outcome = Success(PropertyMap(MutablePropertyMap().apply { putTitle(file.name) }))

    override suspend fun readSpan(range: LongRange?): Outcome = access {
        RandomAccessFile(file, "r").use { raf ->
            val span = (range ?: 0L until raf.length()).coerceNonNegative()
            span.checkLength()
            val bytes = ByteArray((minOf(span.last + 1, raf.length()) - span.first).coerceAtLeast(0).toInt())
            raf.seek(span.first)
            raf.readFully(bytes)
            bytes
        }
    }

    private suspend fun access(block: () -> Any): Outcome = withContext(Dispatchers.IO) {
        try {
            Success(block())
        } catch (e: FileNotFoundException) {
            Failure(AccessError(FileNotFoundError(e)))
        } catch (e: IOException) {
            Failure(AccessError(IoError(e)))
        } catch (e: OutOfMemoryError) {
            Failure(MemoryError(e))
        }
    }
}

/** Readium's InMemoryResource. */
class BytesResource(private val bytes: ByteArray) : ByteSource {
    override val delegate: AbsoluteResourceUrl? get() = null

    override fun close() {}

    override suspend fun getSize(): Outcome = Success(bytes.size.toLong())

    override suspend fun fetchMetadata(): Outcome = Success(PropertyMap(MutablePropertyMap()))

    override suspend fun readSpan(range: LongRange?): Outcome {
        val span = range?.coerceNonNegative() ?: return Success(bytes)
        val first = span.first.coerceAtMost(bytes.size.toLong()).toInt()
        return Success(bytes.copyOfRange(first, (span.last + 1).coerceIn(first.toLong(), bytes.size.toLong()).toInt()))
    }
}

/** Readium's ZIP container: a ZIP file's entries, read into memory, by their relative URL. */
class ZipContainer(file: File) : ResourceContainer {
    /**
     * Every file entry is read into memory when the container is built, unlike Readium's ZIP
     * container, which reads an entry only when it is asked for. Directories are left out, and
     * entries are keyed by their name as a relative URL.
     */
    private val entries: Map<ResourceUrl, ByteArray> = ZipFile(file).use { zip ->
        zip.entries().asSequence().filterNot { it.isDirectory }
            .associate { RelativeResourceUrl(Uri.parse(it.name)) to zip.getInputStream(it).use(InputStream::readBytes) }
    }

    override fun contains(url: ResourceUrl) = url in entries

    override fun get(url: ResourceUrl): ByteSource? = entries[url]?.let(::BytesResource)
}

/** Readium's HttpClient: opens the connections of HTTP resources. */
open class WebClient {
    open fun connect(url: ResourceUrl, range: LongRange?, method: String): HttpURLConnection =
        (URL(url.toString()).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            if (range != null) setRequestProperty("Range", "bytes=${range.first}-${range.last}")
        }
}

/** Readium's HttpResource. */
class WebResource(private val url: ResourceUrl, private val client: WebClient) : ByteSource {
    override val delegate = url as? AbsoluteResourceUrl

    override fun close() {}

    override suspend fun getSize(): Outcome = request(null, "HEAD") { it.contentLengthLong.takeIf { n -> n >= 0 } ?: throw IOException("Unknown length") }

    override suspend fun fetchMetadata(): Outcome = Success(PropertyMap(MutablePropertyMap()))

    override suspend fun readSpan(range: LongRange?): Outcome = request(range?.coerceNonNegative(), "GET") { it.inputStream.use(InputStream::readBytes) }

    private suspend fun request(range: LongRange?, method: String, read: (HttpURLConnection) -> Any): Outcome = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            connection = client.connect(url, range, method)
            if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode} for $url")
            Success(read(connection))
        } catch (e: IOException) {
            Failure(AccessError(IoError(e)))
        } finally {
            connection?.disconnect()
        }
    }
}

/** The resource factories tried before the defaults: none unless a caller adds them. */
object BuiltInOpeners {
    @JvmField val openers: Array<ResourceOpener> = emptyArray()
}

/** FetchCoroutine's read on the IO dispatcher: the owner's bytes in the range. */
class ScopedRead(private val owner: Any?, private val range: LongRange?, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = (owner as ByteSource).readSpan(range)
}

/** Readium's Content.Element for text: one block of a resource's text. */
class Page(@JvmField val text: String) {
    override fun toString() = "Page($text)"
}

class PageInfo(@JvmField val startIndex: Int, @JvmField val items: List<Page>)

class PendingPage(@JvmField val page: Page, @JvmField val direction: Int)

/** Parses a resource's HTML into its text blocks. */
interface PageFetcher {
    fun parse(html: String): List<Page>
}

class DefaultPageFetcher : PageFetcher {
    override fun parse(html: String): List<Page> = BLOCK.findAll(html).mapNotNull { block ->
        Html.fromHtml(block.groupValues[2], Html.FROM_HTML_MODE_LEGACY).toString().trim().takeIf { it.isNotEmpty() }?.let(::Page)
    }.toList()

    private companion object {
        // Only text inside these tags becomes a page. A block nested in another listed block, such
        // as a p inside an li, is not split out: the li match runs to its own closing tag and
        // swallows the p. Readium's HTML content iterator walks the parsed document instead.
        val BLOCK = Regex("<(p|h[1-6]|li|blockquote|pre|figcaption|dt|dd)\\b[^>]*>(.*?)</\\1\\s*>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}

/** PageIterator's load: the resource's text blocks, starting at the locator's progression. */
class PageLoadTask(private val iterator: PageIterator, completion: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val read = iterator.repository.readSpan(null)
        val bytes = (read as? Success)?.value as? ByteArray ?: error("Could not read the resource: ${((read as Failure).error as? ErrorInfo)?.message}")
        val items = (iterator.fetcher).parse(String(bytes, Charsets.UTF_8))
        val progression = iterator.scope.locations.progression ?: 0.0
        return PageInfo((progression * items.size).toInt().coerceIn(0, items.size), items)
    }
}

/** Readium's LocalizedString: translations by language. */
data class LocalizedString(@JvmField val j: Map<String?, String>)

/** The contract AbstractSource leaves to its subclasses. */
interface SourceContract
