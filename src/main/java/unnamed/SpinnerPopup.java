/*
 * Drop-down list popup for a SpinnerView. The constructor binds it to the spinner as a modal,
 * focusable window. show() positions it, builds the list, syncs the spinner's selection into the
 * list and, on first display only, registers a global layout listener paired with a dismiss
 * listener. computeDropDownPosition sizes the popup from the spinner's dropDownWidth mode and
 * padding, then places it by layout direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import org.lanvevel.marxist.android.R;

public final class SpinnerPopup extends PopupWindowBase implements DropDownCallbacks {
    public final SpinnerView anchorView;
    public km adapter;
    public CharSequence hint;
    public int horizontalOffset;
    public final Rect tempRect = new Rect();

    public SpinnerPopup(SpinnerView spinnerView, Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerStyle, 0);
        this.anchorView = spinnerView;
        this.anchor = spinnerView;
        this.modal = true;
        this.popupWindow.setFocusable(true);
        this.selectionTask = new PopupSelectionTask(0, this);
    }

    @Override
    public final CharSequence getHint() {
        return this.hint;
    }

    @Override
    public final void setPrompt(CharSequence charSequence) {
        this.hint = charSequence;
    }

    @Override
    public final void setHorizontalOffset(int i) {
        this.horizontalOffset = i;
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        PopupWindow window = this.popupWindow;
        // Read before any work, so the listeners below are added only when the popup was not
        // already open.
        boolean showing = window.isShowing();
        computeDropDownPosition();
        window.setInputMethodMode(2);
        buildDropDownList();
        PopupListView listView = this.dropDownList;
        // 1 is CHOICE_MODE_SINGLE, which lets the selected row be checked below.
        listView.setChoiceMode(1);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        SpinnerView anchor = this.anchorView;
        int selectedPosition = anchor.getSelectedItemPosition();
        PopupListView listView2 = this.dropDownList;
        // Selection syncs only if the window already reports showing and the list exists.
        if (window.isShowing() && listView2 != null) {
            listView2.setListSelectionHidden(false);
            listView2.setSelection(selectedPosition);
            if (listView2.getChoiceMode() != 0) {
                listView2.setItemChecked(selectedPosition, true);
            }
        }
        if (!showing) {
            ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
            if (viewTreeObserver != null) {
                GlobalLayoutListener layoutListener = new GlobalLayoutListener(1, this);
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                // The dismiss listener gets the same layout listener instance registered above.
                window.setOnDismissListener(new PopupDismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // The cast throws ClassCastException unless the adapter is a km; this copy feeds the
        // wrap-content measurement.
        this.adapter = (km) listAdapter;
    }

    public final void computeDropDownPosition() {
        int spinnerPaddingLeft;
        PopupWindow window = this.popupWindow;
        Drawable background = window.getBackground();
        SpinnerView spinnerView = this.anchorView;
        // Filled in place, so the spinner's own backgroundPadding changes; without a background,
        // its sides are zeroed.
        Rect rect = spinnerView.backgroundPadding;
        if (background != null) {
            background.getPadding(rect);
            boolean supportsRtl = RtlFlags.supportsRtl;
            // 1 is LAYOUT_DIRECTION_RTL.
            if (spinnerView.getLayoutDirection() == 1) {
                spinnerPaddingLeft = rect.right;
            } else {
                spinnerPaddingLeft = -rect.left;
            }
        } else {
            rect.right = 0;
            rect.left = 0;
            spinnerPaddingLeft = 0;
        }
        int paddingLeft = spinnerView.getPaddingLeft();
        int paddingRight = spinnerView.getPaddingRight();
        int width = spinnerView.getWidth();
        int dropDownWidth = spinnerView.dropDownWidth;
        // -2 is WRAP_CONTENT. Example: a measured width of 500 on a screen 400 wide, with padding
        // 8+8, is capped at 384; a spinner 300 wide with 16+16 padding gives 268; the larger
        // value, 384, wins.
        if (dropDownWidth == -2) {
            int measuredWidth = spinnerView.measureContentWidth(this.adapter, window.getBackground());
            int maxWidth = spinnerView.getContext().getResources().getDisplayMetrics().widthPixels - rect.left - rect.right;
            if (measuredWidth > maxWidth) {
                measuredWidth = maxWidth;
            }
            setContentWidth(Math.max(measuredWidth, (width - paddingLeft) - paddingRight));
        } else if (dropDownWidth == -1) {
            setContentWidth((width - paddingLeft) - paddingRight);
        } else {
            setContentWidth(dropDownWidth);
        }
        boolean supportsRtl = RtlFlags.supportsRtl;
        // LTR example: paddingLeft 16, offset 0 and background left padding 8 give 8. RTL example:
        // width 300, paddingRight 16, contentWidth 200 and right padding 8 give 300-16-200-0+8 =
        // 92.
        this.horizontalPosition = spinnerView.getLayoutDirection() == 1 ? width - paddingRight - this.contentWidth - this.horizontalOffset + spinnerPaddingLeft : paddingLeft + this.horizontalOffset + spinnerPaddingLeft;
    }
}
