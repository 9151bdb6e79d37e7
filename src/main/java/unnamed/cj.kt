package unnamed

import androidx.compose.ui.text.AnnotatedString

/** Compose's AnnotatedString under the name the decompiled files use; k is its text. */
class cj(@JvmField val value: AnnotatedString) {
    @JvmField val k: String = value.text
}
