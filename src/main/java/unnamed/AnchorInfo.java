/*
 * Immutable value naming one selection anchor: a text direction, an offset and the id of the
 * selectable it lies in, with equals, hashCode and toString over exactly those three fields.
 */
package unnamed;

import androidx.compose.ui.text.style.ResolvedTextDirection;

public final class AnchorInfo {
    public final ResolvedTextDirection direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(ResolvedTextDirection direction, int offset, long selectableId) {
        this.direction = direction;
        this.offset = offset;
        this.selectableId = selectableId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof AnchorInfo)) return false;

        AnchorInfo info = (AnchorInfo) other;
        // Direction is compared by reference, which is equality for enum constants.
        if (direction != info.direction) return false;
        if (offset != info.offset) return false;
        return selectableId == info.selectableId;
    }

    @Override
    public final int hashCode() {
        // Uses only the three fields that equals compares, so infos that are equal hash alike.
        int result = direction.hashCode() * 31;
        result = HashHelpers.mixInt(offset, result, 31);
        return Long.hashCode(selectableId) + result;
    }

    @Override
    public final String toString() {
        return "AnchorInfo(direction=" + direction + ", " +
                "offset=" + offset + ", selectableId=" + selectableId + ")";
    }
}
