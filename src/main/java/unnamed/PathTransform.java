/*
 * Holds a reusable Matrix and declares an abstract operation over a Matrix and a Path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
    public final Matrix matrix = new Matrix();

    public abstract void transformPath(final Matrix matrix, final Path input);
}
