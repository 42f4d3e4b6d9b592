/*
 * Package-private listener interface that also exposes an android Path.
 */
package unnamed;

import android.graphics.Path;

interface PathHolder extends ListsListener {
    Path getPath();
}
