package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** Compose's row measure policy (rowMeasurePolicy) under the name the decompiled files use. */
final class tn5 {
    static un5 a(Arrangement.Horizontal arrangement, sy alignment, s92 composer, int changed) {
        return new un5(RowKt.rowMeasurePolicy(arrangement, alignment.alignment, ((ComposerAdapter) composer).composer, changed));
    }
}

/** Compose's column measure policy (columnMeasurePolicy) under the name the decompiled files use. */
final class ch0 {
    static eh0 a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, s92 composer, int changed) {
        return new eh0(ColumnKt.columnMeasurePolicy(arrangement, alignment, ((ComposerAdapter) composer).composer, changed));
    }
}
