/*
 * Creates one GestureDetector at construction and keeps it, passing the given handler to the
 * detector along with the context and listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

public final class GestureDetectorHolder {
    public final GestureDetector gestureDetector;

    public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener gestureListener, Handler handler) {
        this.gestureDetector = new GestureDetector(context, gestureListener, handler);
    }
}
