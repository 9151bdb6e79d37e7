package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Reaches appcompat's package-private drawable lookup (the one TintTypedArray.getDrawableIfKnown uses) for the app's vl. */
public final class DrawableLookup {
    private DrawableLookup() {
    }

    public static Drawable getDrawable(Context context, int id, boolean failIfNotKnown) {
        return ResourceManagerInternal.get().getDrawable(context, id, failIfNotKnown);
    }
}
