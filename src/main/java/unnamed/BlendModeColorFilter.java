/*
 * Pairs a color and a blend-mode code and builds the platform ColorFilter for them once, in the
 * constructor. Equality, hashing and the text form use only the color and the mode.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class BlendModeColorFilter {
    public final long color;
    public final int blendMode;
    public final ColorFilter colorFilter;

    public BlendModeColorFilter(long color, int blendMode) {
        ColorFilter colorFilter;
        this.color = color;
        this.blendMode = blendMode;
        // On API 29 and up, the filter is built from the mapped blend mode. Older versions fall
        // back to a PorterDuffColorFilter with the mode mapped to a PorterDuff mode. Both paths
        // take the packed long color converted to an ARGB int.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeHelper.prepare();
            colorFilter = BlendModeHelper.createColorFilter(ColorConversions.toArgb(color), BlendModeMapper.toBlendMode(blendMode));
        } else {
            colorFilter = new PorterDuffColorFilter(ColorConversions.toArgb(color), BlendModeMapper.toPorterDuffMode(blendMode));
        }
        this.colorFilter = colorFilter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // colorFilter is derived from the other two fields, so comparing color and blendMode is
        // enough.
        if (obj instanceof BlendModeColorFilter) {
            long j = ((BlendModeColorFilter) obj).color;
            return LongValues.equalsValue(this.color, j) && this.blendMode == ((BlendModeColorFilter) obj).blendMode;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * hash(color) + blendMode. For example, a color hash of 2 and
        // mode 3 give 65.
        return Integer.hashCode(this.blendMode) + (Long.hashCode(this.color) * 31);
    }

    @Override
    public final String toString() {
        return "BlendModeColorFilter(color=" + Color2.describe(this.color) + ", blendMode=" + BlendModeNames.nameOf(this.blendMode) + ')';
    }
}
