// Stand-in for Readium navigator's web view (org.readium.r2.navigator), which no registry serves; the renderer is not
// rebuilt.
package org.readium.r2.navigator

import android.content.Context
import android.webkit.WebView

open class R2BasicWebView(context: Context) : WebView(context) {
    /** What taps are handed to. */
    var listener: unnamed.WebViewListener? = null
}
