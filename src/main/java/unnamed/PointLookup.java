/*
 * Returns an Android PointF for a given integer index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointLookup {
    public PointF pointAt(int index);
}
