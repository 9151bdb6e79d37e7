/*
 * Builds a bottom sheet whose view is a ComposeView showing BottomSheetContent, placed inside a
 * NestedScrollView when the constructor flag is true. E and U clear the sheet container and the
 * dialog window backgrounds to transparent, so only what the Compose content draws is visible.
 * Subclasses must supply onSelect.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import org.lanvevel.marxist.android.R

/**
 * A bottom sheet fragment showing Compose content, optionally wrapped in a scrollable container.
 *
 */
abstract class ScrollableBottomSheetFragment : BaseBottomSheetFragment {
    /**
     * Set once at construction. The no-arg constructor passes false, so the ComposeView is
     * returned directly with no scroll container.
     */
    private val scrollable: Boolean

    constructor() : this(false)

    constructor(scrollable: Boolean) : super() {
        this.scrollable = scrollable
    }

    abstract fun onSelect(index: Int, target: ComposerBase)

    /**
     * Set the transparent background for the bottom sheet view.
     */
    final override fun E() {
        super.E()
        // If x0 or its design_bottom_sheet child is null, no background is changed.
        x0?.findViewById<View>(R.id.design_bottom_sheet)?.background = ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Set the transparent background for the dialog
     */
    override fun U(savedInstanceState: Bundle?): Dialog {
        return super.U(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    final override fun x(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context: Context = M()
        val composeView: ComposeView = ComposeView(context)
        composeView.setContent(ComposableLambdaBridge(BottomSheetContent(this, 0), true, 1009233979))
        return  if (scrollable) NestedScrollView(context).apply {
            // With MATCH_PARENT, the ComposeView takes the scroll view's full width and height.
            addView(composeView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else composeView
    }
}
