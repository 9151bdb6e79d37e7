// Stand-in for Readium's EPUB navigator preferences (org.readium.r2.navigator.epub.EpubPreferences), not served by a
// registry: the preferences that the reader's settings sheet edits (through TextStyleState, Readium's preferences
// editor) and that the navigator reads, each null when the publication's default applies.
package unnamed

data class ParagraphConfig(
    val fontSize: Double? = null,
    val backgroundColor: SettingColor? = null,
    val publisherStyles: Boolean? = null,
    val columnCount: TtsValueOption? = null,
    val imageFilter: FilterMode? = null,
    val language: LocaleInfo? = null,
    val letterSpacing: Double? = null,
    val lineHeight: Double? = null,
    val pageMargins: Double? = null,
    val readingProgression: WritingDirection? = null,
    val spread: Overflow? = null,
    val textAlign: Alignment? = null,
    val theme: ThemeMode? = null,
    val verticalText: Boolean? = null,
) : StyleSnapshot

/** Readium's name for the EPUB preferences. */
typealias EpubPreferences = ParagraphConfig
