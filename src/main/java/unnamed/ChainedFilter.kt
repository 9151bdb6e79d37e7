/*
 * Combines several sniffers into one, tried in list order. `resolve` returns the first non-null
 * answer from the delegates. The two suspend variants pass a running result through every delegate
 * instead. Each delegate gets the current best media type and may narrow it. A Failure stops all
 * later delegates and is returned as is. A Success replaces the current one only when it conforms
 * to it.
 */
package unnamed

class ChainedFilter(vararg sniffers: Sniffer) :
    Sniffer {
    /**
     * Order matters: an earlier delegate wins in `resolve` and refines first in the suspend
     * variants.
     */
    private val delegates: List<Sniffer> = sniffers.toList()

    /**
     * The entries of `SnifferDefaults.INITIAL` come before the named sniffers, so they take
     * priority over all of them.
     */
    constructor() : this(
        *ArrayOps.plusArray(SnifferDefaults.INITIAL, arrayOf<Sniffer>()),
        OtherMarkupLangSniffer,
        JsonSniffer,
        OpdsSniffer,
        RdfSniffer,
        OpfSniffer,
        JsonLdContextResolver,
        W3cWpubManifestSniffer,
        LpfSniffer,
        LcpLicenseSniffer,
        XmlSniffer,
        HtmlSniffer,
        ZipSniffer,
        DivinaSniffer,
        PdfSniffer,
        RwpmSniffer,
        CbzSniffer,
        EpubSniffer,
        AudiobookSniffer,
        ArchiveSniffer,
        BitmapSniffer
    )

    /**
     * An empty delegate list, or one where every delegate returns null, gives null.
     */
    override fun resolve(context: SniffContext): MediaTypeSet? {
        for (sniffer in delegates) {
            val mediaType = sniffer.resolve(context)
            if (mediaType != null) {
                return mediaType
            }
        }
        return null
    }

    override suspend fun resolveSuspend(
        mediaType: MediaTypeSet,
        container: ResourceContainer
    ): Outcome {
        // Seeding with the caller's type means a chain where no delegate narrows it returns that
        // type unchanged.
        var result: Outcome = Success(mediaType)

        for (sniffer in delegates) {
            when (result) {
                is Failure -> continue
                is Success -> {
                    // The delegate sees the type produced so far, not the caller's original one.
                    val newResult = sniffer.resolveSuspend((result as Success).value as MediaTypeSet, container)
                    when (newResult) {
                        is Failure -> { result = newResult; continue }
                        is Success -> {
                            // Only a result that conforms to the current one replaces it
                            if (!((newResult as Success).value as MediaTypeSet).conformsTo((result as Success).value as MediaTypeSet)) continue
                            // A non-conforming Success is dropped, and the previous result is kept
                            // for the next delegate.
                            result = newResult
                        }
                    }
                }
            }
        }

        return result
    }

    override suspend fun resolveSuspendWith(
        mediaType: MediaTypeSet,
        resource: ByteSource
    ): Outcome {
        // Same chaining as `resolveSuspend`, but delegates inspect raw bytes rather than a
        // container.
        var result: Outcome = Success(mediaType)

        for (sniffer in delegates) {
            when (result) {
                is Failure -> continue
                is Success -> {
                    val newResult = sniffer.resolveSuspendWith((result as Success).value as MediaTypeSet, resource)
                    when (newResult) {
                        is Failure -> { result = newResult; continue }
                        is Success -> {
                            // Only a result that conforms to the current one replaces it
                            if (!((newResult as Success).value as MediaTypeSet).conformsTo((result as Success).value as MediaTypeSet)) continue
                            result = newResult
                        }
                    }
                }
            }
        }

        return result
    }
}
