/*
 * Wraps Compose's padding values and row and column scopes by delegation, so each wrapper forwards
 * every call to the value it was built with. ColumnScopeHolder also implements LayoutScope.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

/** Compose's PaddingValues. */
class PaddingValuesAdapter(values: PaddingValues) : PaddingValues by values

/** Compose's ColumnScope. */
class ColumnScopeHolder(scope: ColumnScope) : ColumnScope by scope, LayoutScope {
    /**
     * One shared holder around Compose's own ColumnScopeInstance.
     */
    companion object {
        /** Compose's own ColumnScope (ColumnScopeInstance). */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmField val a = ColumnScopeHolder(androidx.compose.foundation.layout.ColumnScopeInstance)
    }
}

/** Compose's RowScope. */
class RowScopeAdapter(scope: RowScope) : RowScope by scope
