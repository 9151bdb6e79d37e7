/*
 * Reads bytes from a source that is either built lazily from a factory or given directly, and for
 * a given source keeps the last 64 bytes of each successful ranged read so that a following read
 * starting inside that tail only fetches the rest. The kind set by the constructor decides every
 * override: kind 0 forwards through ensureResource, which creates the resource on first use, while
 * kind 1 keeps a ChunkBuffer in state whose cachedOffset says where the cached bytes sit in the
 * source. readSpan checks for a cache hit, lets mergeChunk join cached and fetched bytes, and then
 * refreshes the buffer from the result.
 */
package unnamed

// Kind 0 creates its resource lazily from a factory; kind 1 wraps a resource and keeps the last 64 bytes it read.
class ByteChunkFlow : ByteSource {
    private val kind: Int
    /**
     * Holds the factory for kind 0 and the ChunkBuffer for kind 1, and the casts in readSpan and
     * ensureResource depend on that pairing.
     */
    private val state: Any
    /**
     * For kind 0 this stays uninitialized until ensureResource runs, which is why close and
     * toString test isInitialized first.
     */
    private lateinit var resource: ByteSource

    constructor(state: ByteSourceFactory) {
        this.kind = 0
        this.state = state
    }

    constructor(resource: ByteSource) {
        this.kind = 1
        this.resource = resource
        this.state = ChunkBuffer(ByteArray(64))
    }

    override val delegate: AbsoluteResourceUrl? get() = when (kind) {
        // Kind 0 reports no delegate, even after its resource has been created.
        0 -> null
        else -> resource.delegate
    }

    override fun close() {
        when (kind) {
            // A lazy source that was never used has nothing to close, and reading the property
            // would throw UninitializedPropertyAccessException.
            0 -> if (::resource.isInitialized) {
                resource.close()
            }
            else -> resource.close()
        }
    }

    override suspend fun fetchMetadata(): Outcome = when (kind) {
        0 -> collectSource(this)
        else -> resource.fetchMetadata()
    }

    override suspend fun getSize(): Outcome = when (kind) {
        0 -> emitSource(this)
        else -> resource.getSize()
    }

    override suspend fun readSpan(range: LongRange?): Outcome = when (kind) {
        0 -> fetchRange(this, range)
        else -> {
            val flow = this
            val buffer = flow.state as ChunkBuffer
            val cachedBytes = buffer.bytes
            // Whole-source reads bypass the cache and leave it unchanged.
            if (range == null) flow.resource.readSpan(null)
            else {
                val normalized = range.coerceNonNegative()
                normalized.checkLength()
                // An empty range returns an empty array without calling the resource.
                if (normalized.isEmpty()) Success(ByteArray(0))
                else {
                    // The cached tail is only reused when the range starts inside it and reaches its end.
                    var hitOffset = buffer.cachedOffset
                    if (hitOffset != null) {
                        val start = hitOffset
                        val end = start + 64
                        // With cachedOffset 100 the cache holds bytes 100..163, so a range of
                        // 120..199 hits (100 <= 120 < 164).
                        val hits = start <= normalized.start && normalized.start < end
                        // The same range covers the cache because 164 <= 200, so mergeChunk is
                        // used; a range of 120..150 would go to the resource instead.
                        val covers = end <= normalized.end + 1L
                        if (!(hits && covers)) hitOffset = null
                    }
                    val result = if (hitOffset != null) flow.mergeChunk(hitOffset, cachedBytes, normalized)
                    else flow.resource.readSpan(normalized)
                    if (result is Success) {
                        val bytes = result.value as ByteArray
                        // Results shorter than 64 bytes leave the previous cache in place. For an
                        // 80-byte result over 120..199 the last 64 bytes are copied and recorded
                        // as starting at 199 - 63 = 136.
                        if (bytes.size >= 64) {
                            val copyOffset = bytes.size - 64
                            val newHitOffset = (normalized.end - 63L).toInt()
                            buffer.cachedOffset = newHitOffset
                            bytes.copyInto(cachedBytes, 0, copyOffset)
                        }
                    }
                    result
                }
            }
        }
    }

    // Serves the front of the range from the cached bytes and reads only the rest from the resource.
    suspend fun mergeChunk(cacheStart: Int, cached: ByteArray, range: LongRange): Outcome {
        val start = range.start
        val end = range.end
        // These preconditions repeat the hit test in readSpan, so a call from there never fails
        // them.
        require(start >= cacheStart)
        require(end + 1L >= cacheStart + cached.size)
        // For cacheStart 100 and range 120..199, offset is 20 and cachedCount 44, so only 164..199
        // is read and the merged array has 44 + 36 = 80 bytes.
        val offset = (start - cacheStart).toInt()
        val cachedCount = cached.size - offset
        val remainder = this.resource.readSpan(range.start + cachedCount..end)
        return when (remainder) {
            is Success -> {
                val fetched = remainder.value as ByteArray
                val mergedBytes = ByteArray(fetched.size + cachedCount)
                cached.copyInto(mergedBytes, 0, offset)
                fetched.copyInto(mergedBytes, cachedCount)
                Success(mergedBytes)
            }
            is Failure -> {
                // A failed remainder is returned as a new Failure with its error cast to
                // ReadError, and the cached part is dropped.
                val error = remainder.error as ReadError
                Failure(error)
            }
        }
    }

    override fun toString(): String = when (kind) {
        0 -> if (::resource.isInitialized) "${javaClass.simpleName}($resource)"
             else "${javaClass.simpleName}(...)"
        else -> super.toString()
    }

    suspend fun ensureResource(): ByteSource {
        if (!::resource.isInitialized) {
            resource = (state as ByteSourceFactory).create()
        }
        return resource
    }
}

/**
 * These helpers give kind 0 its behaviour by creating the resource on first use and forwarding to
 * it.
 */
private suspend fun collectSource(flow: ByteChunkFlow): Outcome = flow.ensureResource().fetchMetadata()

private suspend fun emitSource(flow: ByteChunkFlow): Outcome = flow.ensureResource().getSize()

private suspend fun fetchRange(flow: ByteChunkFlow, range: LongRange?): Outcome = flow.ensureResource().readSpan(range)
