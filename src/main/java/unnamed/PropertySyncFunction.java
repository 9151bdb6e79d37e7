/*
 * Copies a Matrix between a target layer and each visited layer, with the direction chosen by
 * mode. Mode 0 pushes the target's matrix down into each visited layer and skips that layer's
 * subtree. Any other mode copies the visited layer's matrix into the target's appliedMatrix and
 * returns false.
 */
package unnamed;

import android.graphics.Matrix;

public final class PropertySyncFunction implements Function {
    public final int mode;

    public final Layer target;

    public PropertySyncFunction(
            Layer target,
            int mode
    ) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object apply(Object node) {
        int i = mode;
        Layer owner = target;

        Visitable visitable = (Visitable) node;
        Layer layer1;
        Matrix matrix1;

        switch (i) {
            case 0: {
                // getClass() throws NullPointerException for a null node before the cast.
                visitable.getClass();
                layer1 = (Layer) visitable;
                matrix1 = owner.matrix;

                // Push the owner's matrix down to the visited layer when it differs.
                if (!Equality.areEqual(
                        layer1.appliedMatrix,
                        matrix1
                )) {
                    layer1.appliedMatrix =
                            matrix1;

                    // Called only when the matrix was actually replaced, so an equal matrix
                    // triggers no change callback.
                    layer1.onMatrixChanged();
                }

                return TraversalResult.SkipSubtreeAndContinueTraversal;
            }
            default: {
                visitable.getClass();
                layer1 = (Layer) visitable;
                // No comparison and no callback in this direction; the target's appliedMatrix is
                // overwritten on every call.
                owner.appliedMatrix = layer1.matrix;

                return Boolean.FALSE;
            }
        }
    }
}
