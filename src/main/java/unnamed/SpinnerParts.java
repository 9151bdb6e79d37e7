package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/** A drop-down list shown in a popup window under an anchor (appcompat's ListPopupWindow). */
abstract class PopupWindowBase {
    public final Context context;
    public final PopupWindow popupWindow;
    public View anchor;
    public boolean modal;
    public AdapterView.OnItemClickListener selectionTask;
    public PopupListView dropDownList;
    public ListAdapter listAdapter;
    public int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int horizontalPosition;

    PopupWindowBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.popupWindow = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    /** Builds the list on first need, then shows the window under the anchor, or updates it. */
    public void buildDropDownList() {
        if (dropDownList == null) {
            dropDownList = new PopupListView(context);
            dropDownList.setAdapter(listAdapter);
            dropDownList.setOnItemClickListener(selectionTask);
            popupWindow.setContentView(dropDownList);
        }
        popupWindow.setWidth(contentWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupWindow.isShowing()) {
            popupWindow.update(anchor, horizontalPosition, 0, contentWidth, -1);
        } else {
            popupWindow.showAsDropDown(anchor, horizontalPosition, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

/** What a spinner asks of its drop-down (appcompat's AppCompatSpinner.SpinnerPopup). */
interface DropDownCallbacks {
    CharSequence getHint();

    void setPrompt(CharSequence prompt);

    void setHorizontalOffset(int offset);

    void show(int textDirection, int textAlignment);

    void setAdapter(ListAdapter adapter);
}

/** A spinner whose drop-down is a SpinnerPopup; its background padding and drop-down width size it. */
class SpinnerView extends Spinner {
    public final Rect backgroundPadding = new Rect();
    public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    SpinnerView(Context context) {
        super(context);
    }

    /** The widest item view, plus the background's padding. */
    public int measureContentWidth(km adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }
        int width = 0;
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(spec, spec);
            width = Math.max(width, item.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(backgroundPadding);
            width += backgroundPadding.left + backgroundPadding.right;
        }
        return width;
    }
}

/** The adapter a spinner hands its drop-down: a list adapter over its spinner adapter. */
abstract class km implements ListAdapter, SpinnerAdapter {
}

/** The drop-down's list, whose selection can be hidden. */
final class PopupListView extends ListView {
    PopupListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        getSelector().setAlpha(hidden ? 0 : 255);
    }
}

/** A choice in the drop-down selects the item in the spinner and closes the popup. */
final class PopupSelectionTask implements AdapterView.OnItemClickListener {
    private final int kind;
    private final SpinnerPopup popup;

    PopupSelectionTask(int kind, SpinnerPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.anchorView.setSelection(position);
        popup.dismiss();
    }
}

/** While the drop-down shows, a layout of the spinner moves it along, or closes it once the spinner is hidden. */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int kind;
    private final SpinnerPopup popup;

    GlobalLayoutListener(int kind, SpinnerPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (!popup.anchorView.isAttachedToWindow() || !popup.anchorView.getGlobalVisibleRect(popup.tempRect)) {
            popup.dismiss();
        } else {
            popup.computeDropDownPosition();
            popup.buildDropDownList();
        }
    }
}

/** Removes the layout listener when the drop-down closes. */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final SpinnerPopup popup;
    private final GlobalLayoutListener layoutListener;

    PopupDismissListener(SpinnerPopup popup, GlobalLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver observer = popup.anchorView.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}

/** Whether the platform lays out right to left (API 17 and later always can). */
final class RtlFlags {
    static final boolean supportsRtl = true;
}
