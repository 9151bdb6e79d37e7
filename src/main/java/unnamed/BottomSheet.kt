package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Material's BottomSheetDialogFragment as the sheets extend it: they override E (onStart),
 * U (onCreateDialog) and x (onCreateView), and call M (requireContext) and x0 (the dialog).
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onStart() = E()

    open fun E() = super.onStart()

    override fun onCreateDialog(savedInstanceState: Bundle?) = U(savedInstanceState)

    open fun U(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        x(inflater, container, savedInstanceState)

    open fun x(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)

    fun M() = requireContext()

    val x0 get() = dialog
}

/** A composable lambda (Compose's ComposableLambdaImpl) over a compiled body that takes the composer and its change flags. */
fun ComposableLambdaBridge(block: (ComposerBase, Int) -> Unit, tracked: Boolean, key: Int): @Composable () -> Unit = { block(ComposerAdapter(currentComposer), 0) }

/** A sheet's content (kind 0): the fragment's compiled composable, onSelect(changed, composer). */
class BottomSheetContent(private val fragment: ScrollableBottomSheetFragment, kind: Int) : (ComposerBase, Int) -> Unit {
    override fun invoke(composer: ComposerBase, changed: Int) = fragment.onSelect(changed, composer)
}
