package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics; l caches the Outlined.Link icon. */
public final class KotlinIntrinsics {
    public static VectorImage l;

    /** Kotlin's throwUninitializedPropertyAccessException: the lateinit property of that name was read unset. */
    public static void i0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Compose's clip modifier. */
    public static Modifier v(Modifier modifier, androidx.compose.ui.graphics.Shape shape) {
        return androidx.compose.ui.draw.ClipKt.clip(modifier, shape);
    }

    /** DiffUtil's calculateDiff. */
    public static DiffResultTable r(androidx.recyclerview.widget.DiffUtil.Callback callback) {
        return new DiffResultTable(androidx.recyclerview.widget.DiffUtil.calculateDiff(callback));
    }

    public static boolean n(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
