package unnamed

import android.net.Uri

/**
 * Recognizes LPF by extension or media type, or by probing a container's entries.
 */
object LpfSniffer: Sniffer {
    val LPF_TYPE = MediaTypeSet(
        setOf(FormatSpecs.LPF, ContainerSpecs.ZIP),
        ContentType.LPF,
        name = "lpf",
    )

    override fun sniff(context: SniffContext): MediaTypeSet? {
        if (context.hasFileExtension("lpf") || context.hasMediaType("application/lpf+zip")) return LPF_TYPE
        return null
    }

    override suspend fun probe(format: MediaTypeSet, container: ResourceContainer): Any? {
        // A format already carrying the LPF spec needs no probing.
        if (SpecChecks.hasSpec(format, FormatSpecs.LPF)) return Success(format)

        val indexPath = if (PathChecks.isValid("index.html")) {
            val uri = Uri.parse("index.html")
            try {
                require(uri.isRelative)
                RelativeHref(uri)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // An index.html entry alone is enough to treat the container as LPF.
        if (container.contains(indexPath!!)) return Success(LPF_TYPE)

        val publicationPath = if (PathChecks.isValid("publication.json")) {
            val uri = Uri.parse("publication.json")
            try {
                require(uri.isRelative)
                RelativeHref(uri)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Without publication.json or readable content the format passes through unchanged; a read
        // failure is returned as Failure.
        val resource = container.get(publicationPath!!) ?: return Success(format)

        val indexContent = resource.read(null) ?: return Success(format)
        val bytes = when (indexContent) {
            is Success -> indexContent.value
            is Failure -> return Failure(indexContent.error)
        }
        if (bytes != null) {
            val d = try {
                String(bytes, Charsets.UTF_8)
            } catch (e: Exception) {
                null
            }

            // publication.json counts as LPF only if its text mentions both "@context" and the W3C
            // publication context URL.
            if ((d != null) && d.contains("@context") && d.contains("https://www.w3.org/ns/pub-context"))
                return Success(LPF_TYPE)
        }

        return Success(format)
    }
}
