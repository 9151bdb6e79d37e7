/*
 * Builds row and column measure policies through Compose's own functions and wraps each result in
 * a holder, so callers pass the app's composer type instead of Compose's.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** Compose's row measure policy (rowMeasurePolicy). */
final class RowMeasurePolicies {
    static RowMeasurePolicyHolder a(Arrangement.Horizontal arrangement, sy alignment, ComposerBase composer, int changed) {
        // The composer must be a ComposerAdapter, since its wrapped Compose composer is what
        // rowMeasurePolicy takes; any other ComposerBase fails with ClassCastException.
        return new RowMeasurePolicyHolder(RowKt.rowMeasurePolicy(arrangement, alignment.alignment, ((ComposerAdapter) composer).composer, changed));
    }
}

/** Compose's column measure policy (columnMeasurePolicy). */
final class ColumnMeasurePolicies {
    static ColumnMeasurePolicyHolder a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, ComposerBase composer, int changed) {
        return new ColumnMeasurePolicyHolder(ColumnKt.columnMeasurePolicy(arrangement, alignment, ((ComposerAdapter) composer).composer, changed));
    }
}
