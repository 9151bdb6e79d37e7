/*
 * Decides whether a resource is an LPF package. resolve checks only the file extension and the
 * media type, while resolveSuspend inspects the container. A format that already has the LPF spec
 * is returned unchanged. Otherwise, an index.html entry or a publication.json whose text names the
 * W3C publication context upgrades the result to LPF_TYPE.
 */
package unnamed

import android.net.Uri

object LpfSniffer: Sniffer {
    val LPF_TYPE = MediaTypeSet(
        setOf(FormatSpec.LPF, FormatSpec.ZIP),
        MediaType.LPF,
        name = "lpf",
    )

    override fun resolve(context: SniffContext): MediaTypeSet? {
        if (context.hasFileExtension("lpf") || context.hasMediaType("application/lpf+zip")) return LPF_TYPE
        return null
    }

    override suspend fun resolveSuspend(format: MediaTypeSet, container: ResourceContainer): Outcome {
        if (format.hasSpec(FormatSpec.LPF)) return Success(format)

        // The constant path is checked and parsed as a relative URL, and any failure yields null;
        // the !! below assumes this succeeds.
        val indexPath = if (PathChecks.isValid("index.html")) {
            val uri = Uri.parse("index.html")
            try {
                require(uri.isRelative)
                RelativeResourceUrl(uri)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (container.contains(indexPath!!)) return Success(LPF_TYPE)

        val publicationPath = if (PathChecks.isValid("publication.json")) {
            val uri = Uri.parse("publication.json")
            try {
                require(uri.isRelative)
                RelativeResourceUrl(uri)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        val resource = container.get(publicationPath!!) ?: return Success(format)

        // A missing publication.json or a null read result keeps the input format, while a read
        // failure is returned as Failure.
        val indexContent = resource.readSpan(null) ?: return Success(format)
        val bytes = when (indexContent) {
            is Success -> indexContent.value as ByteArray?
            is Failure -> return Failure(indexContent.error)
        }
        if (bytes != null) {
            val d = try {
                String(bytes, Charsets.UTF_8)
            } catch (e: Exception) {
                null
            }

            // Both substrings only have to appear somewhere in the text; no JSON parsing is done.
            if ((d != null) && d.contains("@context") && d.contains("https://www.w3.org/ns/pub-context"))
                return Success(LPF_TYPE)
        }

        return Success(format)
    }
}
