/*
 * Abstract factory that builds an android.graphics.Path from four float arguments.
 */
package unnamed;

import android.graphics.Path;

public abstract class PathFactory {
    public abstract Path createPath(float f, float f2, float f3, float f4);
}
