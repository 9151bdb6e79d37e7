/*
 * Recognizes OPDS 2 feeds, publications and authentication documents. resolve looks only at
 * declared media types. resolveSuspendWith inspects the content of a JSON format: a self link
 * typed as an OPDS feed gives opdsType, any acquisition link gives publicationType, and a positive
 * check for the id, title and authentication keys gives authenticationType. Otherwise the format
 * comes back unchanged, and read errors come back as Failure.
 */
package unnamed

public object OpdsSniffer : Sniffer {
    /**
     * Each set joins the JSON specification with one OPDS specification, so the JSON check in
     * resolveSuspendWith holds for all three.
     */
    @JvmField
    public val authenticationType: MediaTypeSet = MediaTypeSet(
        setOf(FormatSpec.JSON, FormatSpec.OPDS_AUTHENTICATION),
        MediaType.OPDS_AUTHENTICATION,
        "json"
    )

    @JvmField
    public val opdsType: MediaTypeSet = MediaTypeSet(
        setOf(FormatSpec.JSON, FormatSpec.OPDS2),
        MediaType.OPDS2,
        "json"
    )

    @JvmField
    public val publicationType: MediaTypeSet = MediaTypeSet(
        setOf(FormatSpec.JSON, FormatSpec.OPDS2_PUBLICATION),
        MediaType.OPDS2_PUBLICATION,
        "json"
    )

    /**
     * The first match wins, both authentication media type strings lead to the same set, and an
     * unmatched context gives null.
     */
    override fun resolve(context: SniffContext): MediaTypeSet? = when {
        context.hasMediaType("application/opds+json") -> opdsType
        context.hasMediaType("application/opds-publication+json") -> publicationType
        context.hasMediaType("application/opds-authentication+json") ||
            context.hasMediaType("application/vnd.opds.authentication.v1.0+json") ->
            authenticationType
        else -> null
    }

    override suspend fun resolveSuspendWith(format: MediaTypeSet, source: ByteSource): Outcome {
        // A format without the JSON specification, or a source that cannot be read as JSON, is
        // returned as it is rather than as an error.
        if (SniffChecks.lacksSpecification(format, FormatSpec.JSON)) {
            return Success(format)
        }

        if (!SniffChecks.canReadJson(source)) {
            return Success(format)
        }

        // Reads the content and decodes it; content of another kind gives a null manifest.
        val manifestResult: Outcome = when (val read = source.readSpan(null)) {
            is Success -> when (val decoded = JsonDecoding.decode(read.value as ByteArray)) {
                is Success -> Success(decoded.value)
                is Failure -> when (val error = decoded.error as DecodeError) {
                    is DecodeFailure -> Failure(SniffReadError(error.cause))
                    is DecodeMismatch -> Success(null)
                }
            }
            is Failure -> Failure(read.error)
        }

        // A read failure or a DecodeFailure ends the sniff as Failure here, while a DecodeMismatch
        // leaves a null manifest and falls through to the key check.
        val manifest = when (manifestResult) {
            is Success -> manifestResult.value as JsonManifest?
            is Failure -> return Failure(manifestResult.error as ReadError)
        }

        if (manifest != null) {
            val selfType = manifest.selfLink()?.mediaType
            // The self link is checked before the acquisition links, so a manifest that has both
            // gives opdsType.
            if (selfType != null && selfType.matches(parseMediaType("application/opds+json"))) {
                return Success(opdsType)
            }
            // Rels are matched by prefix, so a rel that extends the acquisition prefix with a
            // further path segment also counts.
            val hasAcquisition = manifest.links.any { link ->
                link.rels.any { rel -> rel.startsWith("http://opds-spec.org/acquisition") }
            }
            if (hasAcquisition) {
                return Success(publicationType)
            }
        }

        // A true key check gives authenticationType, a false one returns the incoming format, and
        // a failed check is passed on as Failure.
        return when (val keys = SniffChecks.containsJsonKeys(source, arrayOf("id", "title", "authentication"))) {
            is Success -> if (keys.value as Boolean) Success(authenticationType) else Success(format)
            is Failure -> Failure(keys.error as ReadError)
        }
    }
}
