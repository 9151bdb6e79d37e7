/*
 * Opens a resource for a URL with one of four strategies chosen by kind. The ContentResolver and
 * WebClient constructor builds a kind 2 wrapper around a kind 0 list. That list holds the built-in
 * openers, then a file opener, then a content-URI handler, then an HTTP handler, and the first
 * opener that succeeds supplies the resource.
 */
package unnamed

import android.content.ContentResolver

public class ResourceHandlerChain : ResourceOpener {
    // 0: tries each opener of a list, 1: content URIs, 2: delegates to a built chain, 3: HTTP URLs
    @JvmField
    public val kind: Int

    @JvmField
    public val target: Any?

    public constructor(openers: Array<ResourceOpener>) {
        kind = 0
        // The array is copied into a list once, so the openers and their order are fixed at
        // construction.
        target = openers.toList()
    }

    public constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    public constructor(contentResolver: ContentResolver, webClient: WebClient) {
        kind = 2
        // The order decides priority: built-in openers are tried before files, content URIs and
        // HTTP. plusArray with an empty array adds no openers.
        target = ResourceHandlerChain(
            arrayOf<ResourceOpener>(
                *ArrayOps.plusArray(BuiltInOpeners.openers, arrayOf<ResourceOpener>()),
                FileOpener(),
                ResourceHandlerChain(1, contentResolver),
                ResourceHandlerChain(3, webClient)
            )
        )
    }

    override suspend fun handle(url: ResourceUrl): Outcome {
        when (kind) {
            0 -> {
                for (opener in target as List<ResourceOpener>) {
                    // getOrNull drops each opener's error, so when every opener fails the caller
                    // gets only UnsupportedSchemeError for the URL's scheme.
                    val resource = opener.handle(url).getOrNull()
                    if (resource != null) {
                        return Success(resource)
                    }
                }
                return Failure(UnsupportedSchemeError(url.scheme()))
            }
            1 -> {
                // Only the exact scheme "content" is accepted, and the resolver kept in target
                // opens it.
                return if (url.scheme() == "content") {
                    Success(ContentUriSource(url.uri, target as ContentResolver))
                } else {
                    Failure(UnsupportedSchemeError(url.scheme()))
                }
            }
            2 -> {
                return (target as ResourceHandlerChain).handle(url)
            }
            else -> {
                // Any URL that isHttp accepts becomes a WebResource backed by the stored
                // WebClient.
                return if (url.isHttp()) {
                    Success(WebResource(url, target as WebClient))
                } else {
                    Failure(UnsupportedSchemeError(url.scheme()))
                }
            }
        }
    }
}
