/*
 * Reads the bytes, size and metadata of a content URI through a ContentResolver. `readChunk` keeps
 * one counting stream open between reads and reopens it from the start only when a read asks for
 * an earlier position, so forward reads reuse it. Size and metadata are each computed on first
 * request and then cached. Resolver exceptions become typed Failures rather than being thrown.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.runBlocking

class ContentUriSource constructor(private val uri: Uri, private val resolver: ContentResolver) : ByteSource {

    /**
     * Holds the last opened stream, so forward reads need not reopen the URI; `close` releases it.
     */
    private var stream: CountingInputStream? = null

    /**
     * The stream always starts at offset 0 when opened, and `read` must advance it to `position`
     * itself. Example: with count 100, a request at 50 reopens, while one at 200 reuses the
     * stream.
     */
    suspend fun readChunk(position: Long, read: suspend (CountingInputStream) -> Any?): Outcome {
        var lastStream = stream
        // The open stream can only be reused when it has not yet passed the requested position
        if (lastStream == null || lastStream.count > position) {
            lastStream?.close()
            lastStream = resolver.openInputStream(uri)?.let { CountingInputStream(it, 0L) }
        }
        if (lastStream == null) {
            // A null stream from the resolver is reported as unavailable rather than thrown.
            return Failure(AccessError(UnavailableError("Content Provider recently crashed.", null)))
        }
        // The stream is kept even if `read` then throws, so the next call compares against
        // whatever count that read reached.
        stream = lastStream
        return try {
            Success(read(lastStream))
        } catch (e: FileNotFoundException) {
            Failure(AccessError(FileNotFoundError(e)))
        } catch (e: IOException) {
            Failure(AccessError(IoError(e)))
        } catch (e: SecurityException) {
            Failure(AccessError(ForbiddenError(e)))
        } catch (e: OutOfMemoryError) {
            Failure(MemoryError(e))
        }
    }

    override val delegate: AbsoluteResourceUrl? =
        uri.toLocation() as? AbsoluteResourceUrl

    override fun close() {
        stream?.close()
    }

    private var cachedSize: Outcome? = null

    override suspend fun getSize(): Outcome {
        // After the first call the same result is returned, including a Failure, so errors are not
        // retried.
        cachedSize?.let { return it }

        var sizeResult: Outcome = try {
            Success(
                resolver.openFileDescriptor(uri, "r")?.use {
                    val size = it.statSize
                    // The platform gives -1 when the size is unknown. Both that and a null
                    // descriptor leave a null value, which is mapped to an unsupported-operation
                    // Failure below.
                    if (size == -1L) null else size
                }
            )
        } catch (e: FileNotFoundException) {
            Failure(AccessError(FileNotFoundError(e)))
        } catch (e: IOException) {
            Failure(AccessError(IoError(e)))
        } catch (e: SecurityException) {
            Failure(AccessError(ForbiddenError(e)))
        } catch (e: OutOfMemoryError) {
            Failure(MemoryError(e))
        }

        if (sizeResult is Success) {
            val newResult = (sizeResult.value as Long?)?.let { Success(it) }
                ?: Failure(
                    UnsupportedOperationError(
                        "Could not proceed because an operation was not supported.",
                        MessageError("Content provider does not provide length for uri $uri.")
                    )
                )

            sizeResult = newResult
        }
        cachedSize = sizeResult
        return sizeResult
    }

    private var cachedMetadata: Success? = null

    override suspend fun fetchMetadata(): Outcome {
        cachedMetadata?.let { return it }

        var title: String? = null
        try {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) {
                    title = it.getString(0)
                }
            }
        } catch (e: Exception) {
            // A failed name query only notes a diagnostic. The title then stays null, and metadata
            // is still built.
            Diagnostics.noteFailure()
        }

        val contentType: String? = resolver.getType(uri)

        val mediaType = contentType
            ?.let { parseMediaType(it) }
            ?.takeUnless { it.matches(MediaType.DEFAULT) }

        val metadata = MutablePropertyMap().apply {
            putTitle(title)

            if (mediaType == null) {
                remove("mediaType")
            } else {
                put(mediaType.toString(), "mediaType")
            }
        }.let { Success(PropertyMap(it)) }

        cachedMetadata = metadata

        return metadata
    }

    override suspend fun readSpan(range: LongRange?): Outcome {
        if (range == null) {
            // With no range the whole content is read, from the start.
            return readChunk(0L) { it.readBytes() }
        }
        val coerced = range.coerceNonNegative()
        // An empty range returns an empty array without opening a stream.
        coerced.checkLength()
        if (coerced.isEmpty()) {
            return Success(byteArrayOf())
        }

        return readChunk(coerced.first) { it.readRange(coerced) }
    }

    override fun toString(): String {
        // This blocks the calling thread on `getSize`, which on first use queries the provider. It
        // prints the Outcome, not a bare number.
        return "${ContentUriSource::class.java.simpleName}(${runBlocking { getSize() }} bytes)"
    }
}
