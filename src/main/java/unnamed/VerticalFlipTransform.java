/*
 * Returns a new matrix on every call that scales y by -1, mirroring content vertically about the
 * origin.
 */
package unnamed;

import android.graphics.Matrix;

public final class VerticalFlipTransform implements MatrixProvider {
    @Override
    public final Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(1.0f, -1.0f);
        return matrix;
    }
}
