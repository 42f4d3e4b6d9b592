/*
 * Gesture callbacks for three owner types, chosen by kind. Kind 0 reports tap-down, long-press and
 * swipe events to a ZoomGLSurfaceView's guiCallback. Kind 1 forwards long presses to a TapHandler,
 * and any other kind forwards them to a TapHandler2. Only kind 0 overrides down, fling and
 * single-tap-up handling; the other kinds fall back to the default listener there.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    /**
     * Each callback casts this to the type its kind implies, so it must match the kind given at
     * construction.
     */
    public final Object owner;

    public SwipeGestureListener(Object o, int kind) {
        this.kind = kind;
        this.owner = o;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                ((ZoomGLSurfaceView) owner).guiCallback.handle(GestureEvent.ON_TAP_DOWN);
                return true;
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (kind) {
            case 0:
                // Displacement from the first event to the last; the larger axis decides between a
                // horizontal and a vertical swipe, and a tie counts as vertical.
                float x = motionEvent2.getX() - motionEvent.getX();
                float y = motionEvent2.getY() - motionEvent.getY();
                if (Math.abs(x) > Math.abs(y)) {
                    // A swipe needs more than 100 in both displacement and velocity on its axis,
                    // otherwise default handling runs; for example, an x of 150 with a velocity of
                    // 80 is not a swipe.
                    if (Math.abs(x) <= 100.0f || Math.abs(f) <= 100.0f) {
                        return super.onFling(motionEvent, motionEvent2, f, f2);
                    }
                    GestureHandler gestureHandler = ((ZoomGLSurfaceView) this.owner).guiCallback;
                    // Positive x means the finger moved right.
                    if (x > 0.0f) {
                        gestureHandler.handle(GestureEvent.ON_SWIPE_RIGHT);
                        return true;
                    }
                    gestureHandler.handle(GestureEvent.ON_SWIPE_LEFT);
                    return true;
                } else if (Math.abs(y) <= 100.0f || Math.abs(f2) <= 100.0f) {
                    return super.onFling(motionEvent, motionEvent2, f, f2);
                } else {
                    GestureHandler gestureHandler2 = ((ZoomGLSurfaceView) this.owner).guiCallback;
                    // Screen y grows downward, so a positive y is a downward swipe.
                    if (y > 0.0f) {
                        gestureHandler2.handle(GestureEvent.ON_SWIPE_DOWN);
                        return true;
                    }
                    gestureHandler2.handle(GestureEvent.ON_SWIPE_UP);
                    return true;
                }
            default:
                return super.onFling(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ZoomGLSurfaceView zoomGLSurfaceView = (ZoomGLSurfaceView) obj;
                zoomGLSurfaceView.guiCallback.handle(GestureEvent.ON_LONG_TAP_START);
                // Activates both handlers along with the long-tap start event.
                zoomGLSurfaceView.leftHandler.active = true;
                zoomGLSurfaceView.rightHandler.active = true;
                super.onLongPress(motionEvent);
                return;
            case 1:
                // Action 0 is MotionEvent.ACTION_DOWN; a handler already marked consumed ignores
                // the long press, otherwise it sets longPressed before handling LONG_TAP_DOWN.
                if (motionEvent.getAction() == 0) {
                    TapHandler handler = (TapHandler) obj;
                    if (!handler.consumed) {
                        handler.longPressed = true;
                        handler.handle(TapEvent.LONG_TAP_DOWN);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same rule as kind 1, applied to a TapHandler2.
                if (motionEvent.getAction() == 0) {
                    TapHandler2 tapHandler2 = (TapHandler2) obj;
                    if (tapHandler2.consumed) {
                        return;
                    }
                    tapHandler2.longPressed = true;
                    tapHandler2.handle(TapEvent.LONG_TAP_DOWN);
                    return;
                }
                return;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                // Kind 0 claims every single tap-up without sending any event.
                return true;
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
