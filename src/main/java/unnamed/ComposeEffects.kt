package unnamed

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope

/** Compose's rememberCoroutineScope (w) and DisposableEffect (b) in the form the app's code calls. */
object ComposeEffects {
    @JvmStatic fun w(composer: ComposerBase): Any = composer.composable { rememberCoroutineScope() }

    @JvmStatic fun b(key: Any?, effect: (Any?) -> Any?, composer: ComposerBase) = composer.composable {
        DisposableEffect(key) { effect.invoke(this) as DisposableEffectResult }
    }
}

/** An effect that clears state when it leaves the composition (kind 10 of a merged lambda class). */
class le(@JvmField val state: ComposeMutableState, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any = object : DisposableEffectResult {
        override fun dispose() { state.value = null }
    }
}

/** A pointer-input handler. */
interface PointerHandler : PointerInputEventHandler

/** Pointer input that runs the latest handler (held by handler) in scope, with state beside it. */
class LatestPointerInput(@JvmField val scope: CoroutineScope, @JvmField val state: ComposeMutableState, @JvmField val handler: ComposeState) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = with(handler.value as PointerHandler) { this@invoke.invoke() }
}

/** Compose's pointerInput modifier in the form the app's code calls. */
object PointerInputModifier {
    @JvmStatic fun a(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier = modifier.pointerInput(key, handler)
}
