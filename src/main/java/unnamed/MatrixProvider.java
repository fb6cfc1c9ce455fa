package unnamed;

import android.graphics.Matrix;

/**
 * A transformation that gives one fixed matrix (as Media3's MatrixTransformation does, without the
 * presentation time).
 */
public interface MatrixProvider {
    Matrix getMatrix();
}
