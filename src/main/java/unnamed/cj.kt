package unnamed

import androidx.compose.ui.text.AnnotatedString

/** Compose's AnnotatedString in the form the app's code calls; k is its text. */
class cj(@JvmField val value: AnnotatedString) {
    @JvmField val k: String = value.text

    /** Its annotations with their ranges, link annotations as LinkAnnotationHolder. */
    @JvmField val j: List<bj> = value.getStringAnnotations(0, k.length).map { bj(it.item, it.start, it.end) } +
        value.getLinkAnnotations(0, k.length).map { bj(LinkAnnotationHolder(it.item), it.start, it.end) }
}
