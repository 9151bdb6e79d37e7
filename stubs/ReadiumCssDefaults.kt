// Stand-in for Readium's EPUB navigator CSS settings (org.readium.r2.navigator.epub.css: ReadiumCss with its layout,
// properties and assets), which no registry serves and the navigator stand-in does not apply: the types LocalDefaults'
// kind 27 builds its default from, each keeping what it is given. A package of its own: unnamed holds other types by
// these names.
package unnamed.css

import androidx.compose.ui.unit.Density

/** Where the stylesheets' assets are found (a URL reference). */
class TextSource(@JvmField val href: String)

object Strings {
    @JvmStatic fun create(href: String) = TextSource(href)
}

/** No font declarations. */
object Empty : List<Any?> by emptyList()

/** The fonts: the assets' base, the font-family declarations and the web fonts (null for none). */
class Font(@JvmField val assets: TextSource, @JvmField val declarations: List<*>, @JvmField val googleFonts: List<*>?,
           @JvmField val base: Any?, defaults: Int)

/** The Readium CSS properties; null where the stylesheet's own value applies. */
class ParagraphConfig(@JvmField val colCount: Any?, @JvmField val pageGutter: Any?, @JvmField val textColor: Any?,
                      @JvmField val backgroundColor: Any?, @JvmField val typeScale: Any?, defaults: Int)

/** Readium's EpubLayout. */
enum class ReflowMode { REFLOWABLE, FIXED }

/** The user properties, all unset. */
class Padding(defaults: Int)

/** The stylesheets' settings. */
class Settings

/** The CSS the navigator would inject: its density, fonts, properties, language, layout, user properties, settings. */
class Layout(@JvmField val density: Density, @JvmField val font: Font, @JvmField val properties: ParagraphConfig,
             @JvmField val language: Any?, @JvmField val layout: ReflowMode, @JvmField val user: Padding,
             @JvmField val settings: Settings)
