package unnamed;

import android.content.Context;
import android.view.View;

/** A view that hosts a ripple's drawing (Compose's RippleHostView); the ripple container keeps a few. */
public final class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
