// Stand-in for Readium's EPUB navigator preferences (org.readium.r2.navigator.epub.EpubPreferences), not served by a
// registry: the preferences that the reader's settings sheet edits and that the navigator reads, each null when
// the publication's default applies.
package unnamed

data class EpubPreferences(
    val fontSize: Double? = null,
    val backgroundColor: ig0? = null,
    val publisherStyles: Boolean? = null,
)
