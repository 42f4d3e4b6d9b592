/*
 * Handles touch, pan, zoom and rotation for a GL surface that draws through a zoom renderer. It
 * keeps the current touch position and per-move deltas, and it builds gesture, scale and mode
 * helpers that receive this view. resetZoom and setZoomState push scale, offset and rotation to
 * the renderer, so zoomRenderer must be set before either is called. resetZoom also pushes them to
 * the current touch mode.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

public abstract class ZoomGLSurfaceView extends GLSurfaceView {

    // Image position + Background Zoom touch Vars.
    public float touchDownX, touchDownY;
    /**
     * The current and previous touch positions start at -2 until updateTouch is first called.
     */
    public float touchX, touchY;
    public float prevTouchX, prevTouchY;
    /**
     * deltaX and deltaY hold the latest move step, and prevDeltaX and prevDeltaY hold the step
     * before it.
     */
    public float deltaX, deltaY;
    public float prevDeltaX, prevDeltaY;
    public final Handler handler;
    public final GestureDetector gestureDetector;
    public final ScaleListener scaleListener;
    public final IdleMode idleMode;
    public final DelegatingWrapper2 mainTouchMode;
    public TouchMode touchMode;
    public final ClosingCallback panMode;
    public GuiCallback guiCallback;
    public final ZoomTouchListener zoomTouchBackground;
    public BitmapTextureRenderer zoomRenderer;
    public boolean initialized = false;
    /**
     * The scale that resetZoom returns to.
     */
    public final float baseScale = 1;
    public float scale = baseScale;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float rotation = 0f;

    /**
     * Both handlers receive this view at field initialisation, before the constructor body runs.
     */
    public final TouchHandler leftHandler = new TouchHandler(this);
    public final TouchHandler rightHandler = new TouchHandler(this);

    public ZoomGLSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        touchDownX = touchDownY = -1 * 2.0f;
        touchX = touchY = -1 * 2.0f;
        prevTouchX = prevTouchY = -1 * 2.0f;
        deltaX = deltaY = 0.0f;
        prevDeltaX = prevDeltaY = 0.0f;
        SwipeGestureListener gestureListener = new SwipeGestureListener(this, 0);
        this.scaleListener = new ScaleListener(this);
        this.gestureDetector = new GestureDetector(this.getContext(), gestureListener);
        // The handler is bound to the main looper, so anything posted to it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.mainTouchMode = new DelegatingWrapper2(this, 13);
        // The main touch mode is active at first; it is the object that resetZoom updates.
        this.touchMode = this.mainTouchMode;
        this.panMode = new ClosingCallback(this, 12);
        // The pan mode serves as the GUI callback until setGuiCallback replaces it.
        this.guiCallback = this.panMode;
        this.idleMode = new IdleMode(this, 7);
        this.zoomTouchBackground = new ZoomTouchListener(this);
    }

    public void resetState() {
        resetZoom();
    }

    /**
     * Resets the fields, the renderer and the current touch mode to scale 1, zero offset and zero
     * rotation, and leaves the touch mode disabled.
     */
    public final void resetZoom() {
        scale = baseScale;
        offsetX = offsetY = 0f;
        rotation = 0f;
        zoomRenderer.setOffset(0f, 0f);
        zoomRenderer.setScale(1f);
        zoomRenderer.setRotation(0f);
        touchMode.setEnabled(false);
        touchMode.setScale(scale);
        touchMode.setOffset(new AbsolutePoint(offsetX, offsetY));
        touchMode.setRotation(rotation);
    }

    public View.OnTouchListener getZoomTouchBackground() {
        return this.zoomTouchBackground;
    }

    public void setGuiCallback(final GuiCallback guiCallBack) {
        this.guiCallback = guiCallBack;
    }


    /**
     * Copies the saved zoom, pan and rotation into the fields and the renderer only; the touch
     * mode keeps its earlier values.
     */
    public void setZoomState(final BackgroundZoomState state) {
        this.scale = state.zoomValue;
        this.offsetX = state.panValue.x;
        this.offsetY = state.panValue.y;
        this.rotation = state.rotateAngle;

        this.zoomRenderer.setOffset(offsetX, offsetY);
        this.zoomRenderer.setScale(scale);
        this.zoomRenderer.setRotation(rotation);
    }

    public void setRetouchRadius(final float radius) {
        final BaseRenderer2 sizeState = this.zoomRenderer.sizeState;
        // The radius is applied only when the renderer's sizeState is a RetouchRenderer; otherwise
        // the call does nothing.
        if (sizeState instanceof RetouchRenderer) {
            ((RetouchRenderer) sizeState).brushSize = radius;
        }
    }

    /**
     * Shifts the current values into the previous ones, then computes the new step. For example, a
     * previous touch at (10,20) and a new touch at (15,18) give a delta of (5,-2). The first call
     * after construction measures from -2 on each axis.
     */
    public static void updateTouch(final ZoomGLSurfaceView zoomGLSurfaceView, final float touchX, final float touchY) {
        zoomGLSurfaceView.prevTouchX = zoomGLSurfaceView.touchX;
        zoomGLSurfaceView.prevTouchY = zoomGLSurfaceView.touchY;
        zoomGLSurfaceView.prevDeltaX = zoomGLSurfaceView.deltaX;
        zoomGLSurfaceView.prevDeltaY = zoomGLSurfaceView.deltaY;
        zoomGLSurfaceView.deltaX = touchX - zoomGLSurfaceView.prevTouchX;
        zoomGLSurfaceView.deltaY = touchY - zoomGLSurfaceView.prevTouchY;
        zoomGLSurfaceView.touchX = touchX;
        zoomGLSurfaceView.touchY = touchY;
    }
}
