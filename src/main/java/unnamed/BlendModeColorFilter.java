package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class BlendModeColorFilter {
    public final long color;
    public final int blendMode;
    public final ColorFilter colorFilter;

    public BlendModeColorFilter(long j, int i) {
        ColorFilter colorFilter;
        this.color = j;
        this.blendMode = i;
        // From API 29 a BlendMode-based filter is built; older releases fall back to PorterDuff.
        // The mode int is mapped separately for each path.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeHelper.prepare();
            colorFilter = BlendModeHelper.createColorFilter(ColorConversions.toArgb(j), BlendModeMapper.toBlendMode(i));
        } else {
            colorFilter = new PorterDuffColorFilter(ColorConversions.toArgb(j), BlendModeMapper.toPorterDuffMode(i));
        }
        this.colorFilter = colorFilter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BlendModeColorFilter) {
            long j = ((BlendModeColorFilter) obj).color;
            int i = Color2.INIT;
            return LongValues.equalsValue(this.color, j) && this.blendMode == ((BlendModeColorFilter) obj).blendMode;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = Color2.INIT;
        // Hashes the same two fields that equals compares, keeping the two consistent.
        return Integer.hashCode(this.blendMode) + (Long.hashCode(this.color) * 31);
    }

    @Override
    public final String toString() {
        return "BlendModeColorFilter(color=" + Color2.describe(this.color) + ", blendMode=" + BlendModeNames.nameOf(this.blendMode) + ')';
    }
}
