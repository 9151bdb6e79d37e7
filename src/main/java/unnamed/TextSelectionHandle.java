/*
 * Selection handle built from an AnchorHandle: the base gets its pageHandle, null and 1, and
 * getHandle returns the anchor itself.
 */
package unnamed;

public final class TextSelectionHandle extends SelectionHandleBase {
    public final AnchorHandle anchorHandle;

    public TextSelectionHandle(AnchorHandle anchorHandle) {
        super(anchorHandle.pageHandle, null, 1);
        this.anchorHandle = anchorHandle;
    }

    @Override
    public final Handle getHandle() {
        return anchorHandle;
    }
}
