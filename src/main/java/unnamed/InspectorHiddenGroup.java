/*
 * A ViewGroup that takes no space and does no layout: measuring always yields zero by zero,
 * onLayout and requestLayout do nothing, and children are not clipped. The constructor adds one
 * PlaceholderView as a child and as the first entry of both lists. It then sets activeIndex to 1,
 * one past that entry, and tags itself with hide_in_inspector_tag.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.lanvevel.marxist.android.R;

public final class InspectorHiddenGroup extends ViewGroup {
    public final int maxItems = 5;
    public final ArrayList items;
    public final ArrayList itemViews;
    public final ObjectPool measureCache;
    public int activeIndex;

    public InspectorHiddenGroup(Context context) {
        super(context);
        this.items = new ArrayList();
        this.itemViews = new ArrayList();
        this.measureCache = new ObjectPool(18);
        setClipChildren(false);
        PlaceholderView placeholderView = new PlaceholderView(context);
        addView(placeholderView);
        this.items.add(placeholderView);
        this.itemViews.add(placeholderView);
        this.activeIndex = 1;
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public final void requestLayout() {
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
