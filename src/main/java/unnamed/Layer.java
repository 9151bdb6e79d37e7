package unnamed;

import android.graphics.Matrix;
import androidx.compose.ui.Modifier;

/**
 * A traversable node holding a transform: its own matrix, and the matrix handed to it by another
 * layer of its kind, which it is told of through onMatrixChanged.
 */
public abstract class Layer extends Modifier.Node implements Visitable {
    public Matrix matrix;
    public Matrix appliedMatrix;

    public abstract void onMatrixChanged();
}
