/*
 * Detects a W3C publication manifest in JSON content. When the incoming format carries the JSON
 * spec and the source passes the JSON read check, the span is read and decoded as text. If the
 * text holds both marker strings, the result is a new MediaTypeSet with the JSON and W3C manifest
 * specs. Otherwise the original format is returned, and read or decode failures come back as a
 * Failure wrapping a ReadError.
 */
package unnamed

/** Recognises JSON content that declares the W3C publication context. */
public object JsonLdContextResolver : Sniffer {

    /**
     * Returns the format unchanged if it lacks the JSON specification or the source check fails.
     * Read and decode errors become failures, except DecodeMismatch, which counts as empty text.
     */
    override suspend fun resolveSuspendWith(format: MediaTypeSet, source: ByteSource): Outcome {
        val baseSpec = FormatSpec.JSON
        if (SniffChecks.lacksSpecification(format, baseSpec)) {
            return Success(format)
        }
        if (!SniffChecks.canReadJson(source)) {
            return Success(format)
        }
        val text: Outcome
        // A Failure from this read skips decoding, and its error is forwarded unchanged through
        // text to the Failure returned at the end.
        val read = source.readSpan(null)
        if (read is Success) {
            val bytes = read.value as ByteArray
            val decoded = JsonDecoding.decodeText(bytes)
            if (decoded is Success) {
                text = Success(decoded.value)
            } else if (decoded is Failure) {
                val error = decoded.error as DecodeError
                if (error is DecodeFailure) {
                    text = Failure(SniffReadError(error.cause))
                } else if (error is DecodeMismatch) {
                    // Empty text cannot contain either marker, so a DecodeMismatch always ends in
                    // Success(format) rather than a failure.
                    text = Success("")
                } else {
                    throw NoWhenBranchMatchedException()
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
        } else if (read is Failure) {
            text = Failure(read.error)
        } else {
            throw NoWhenBranchMatchedException()
        }

        if (text is Success) {
            val content = text.value as String
            // These are plain substring tests, not JSON parsing, so both strings match wherever
            // they appear, including inside unrelated values.
            if (content.contains("@context") && content.contains("https://www.w3.org/ns/wp-context")) {
                val detected = MediaTypeSet(setOf(baseSpec, FormatSpec.W3C_PUB_MANIFEST), MediaType.W3C_WPUB_MANIFEST, "json")
                return Success(detected)
            }
            return Success(format)
        }
        if (text is Failure) {
            val failure = text.error as ReadError
            return Failure(failure)
        }
        throw NoWhenBranchMatchedException()
    }
}
