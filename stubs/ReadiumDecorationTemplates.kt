// Stand-in for Readium's navigator URLs and HTML decoration templates (org.readium.r2.navigator.html and
// org.readium.r2.shared.util.Url), which no registry serves: the base URLs the navigator serves publications and assets
// under, relative URL resolution, and a decoration style's HTML template (its layout, width, element and stylesheet).
package unnamed

import android.net.Uri
import java.net.URI

/** An absolute URL; a relative one resolves against it. */
class WebUrl(@JvmField val uri: Uri) {
    fun resolve(url: RelativeUrl) = WebUrl(Uri.parse(URI(uri.toString()).resolve(url.uri.toString()).toString()))

    override fun toString() = uri.toString()
}

class RelativeUrl(@JvmField val uri: Uri)

object UrlSyntax {
    @JvmStatic fun isValid(url: String) = runCatching { URI(url) }.isSuccess
}

/** Where the navigator serves the publication's resources and the app's served assets. */
object ServerUrls {
    @JvmField val PUBLICATION_BASE_URL = WebUrl(Uri.parse("https://readium/publication/"))
    @JvmField val ASSETS_BASE_URL = WebUrl(Uri.parse("https://readium/assets/"))
}

/** How a decoration is laid out: over the bounds of its text. */
enum class DecorationLayout { BOUNDS }

/** How wide a decoration is: the page's width. */
enum class DecorationWidth { PAGE }

/** A decoration style's HTML: the element made for each decoration, and the stylesheet added once. */
class HtmlTemplate(@JvmField val layout: DecorationLayout, @JvmField val width: DecorationWidth, @JvmField val element: (Any?) -> Any?,
                   @JvmField val stylesheet: String)
