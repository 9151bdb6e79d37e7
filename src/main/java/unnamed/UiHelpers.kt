package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource

/** Compose's stringResource (v), mutableStateOf (m) and rememberUpdatedState (r), and a fragment's view-binding delegate (A, in Outline.kt), in the form the app's code calls. */
object UiHelpers {
    @JvmStatic fun v(id: Int, composer: ComposerBase): String = composer.composable { stringResource(id) }

    @JvmStatic fun m(value: Any?): ComposeMutableState = StateBox(mutableStateOf(value))

    /** The remembered state, updated to value on every run. */
    @JvmStatic fun r(value: Any?, composer: ComposerBase): ComposeMutableState =
        ((composer.L() as? ComposeMutableState) ?: m(value).also(composer::i0)).apply { this.value = value }
}
