// Stand-in for Readium navigator's fixed-layout container (org.readium.r2.navigator.epub.fxl), which no registry
// serves; the renderer is not rebuilt.
package org.readium.r2.navigator.epub.fxl

import android.content.Context
import android.widget.FrameLayout

class R2FXLLayout(context: Context) : FrameLayout(context)
