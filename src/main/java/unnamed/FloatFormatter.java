package unnamed;

import androidx.compose.ui.geometry.GeometryUtilsKt;

/** A float with one decimal, as Compose's geometry prints its values (toStringAsFixed). */
public final class FloatFormatter {
    private FloatFormatter() {
    }

    public static String format(float value) {
        return GeometryUtilsKt.toStringAsFixed(value, 1);
    }
}
