/*
 * Turns touch input on an OpenGL surface into three kinds of effect: gesture events for a GUI
 * callback, position and speed tracking for retouch strokes, and a pan, zoom and rotate transform
 * for a background image. The transform lives in scaleFactor, moveSpanX, moveSpanY and angleDx,
 * and changes to it are pushed to the renderer and, in most paths, to backgroundCallBack. Each
 * touch listener first passes the event to baseTouch, which drives the shared GestureDetector that
 * reports taps, long presses and swipes. The renderer and scaleGestureDetectorBackground are not
 * created here, so they must be assigned before any listener or reset method runs.
 */
package com.telvivo.m2.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;

import com.telvivo.m2.core_common.ext.BitmapExtKt;
import com.telvivo.m2.opengl.callback.BackgroundCallBack;
import com.telvivo.m2.opengl.callback.GestureEventCallback;
import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer;
import com.telvivo.m2.opengl.shapes.BackgroundGrid;
import com.telvivo.m2.opengl.shapes.BaseGrid;
import com.telvivo.m2.opengl.shapes.RetouchGrid;
import com.telvivo.m2.opengl.view.gesture.RotateGestureDetector;
import com.telvivo.m2.opengl.view.gesture.RotationGestureDetectorDelta;
import com.otaliastudios.zoom.AbsolutePoint;

import java.nio.FloatBuffer;

public abstract class BaseTouchSurfaceView extends GLSurfaceView {
    /**
     * The value -2 marks that no position has been set yet; real values are view pixels written by
     * MovementRetouchTouch.
     */
    public float prevXMousePos = -2f;
    public float prevYMousePos = -2f;
    public float startXMousePos = -2f;
    public float startYMousePos = -2f;
    public float endXMousePos = -2f;
    public float endYMousePos = -2f;
    /**
     * Pixel change of the latest accepted drag step; the prev fields keep the step before it.
     */
    public float speedX = 0;
    public float speedY = 0;
    public float prevspeedX = 0;
    public float prevspeedY = 0;
    /**
     * True while a drag past the slop is under way, and for about 150 ms after a release that drew
     * a stroke.
     */
    public boolean pressed = false;
    /**
     * Not created in this class; zoomTouchBackground calls it on every accepted event, so it must
     * be set first.
     */
    public ScaleGestureDetector scaleGestureDetectorBackground;

    public MainSurfaceRenderer renderer;
    public final GestureDetector gestureDetector;
    public final Handler handler;
    public final MovementRetouchTouch retouchTouchListener;

    public View.OnTouchListener getZoomTouchBackground() {
        return zoomTouchBackground;
    }

    public void resetBackground() {
        resetSpan();
    }

    /**
     * The background transform: scale, pan as fractions of the background size, and rotation in
     * radians.
     */
    public final float defScaleFactor = 1f;
    public float scaleFactor = defScaleFactor;
    public float moveSpanX = 0;
    public float moveSpanY = 0;
    public float angleDx = 0;
    /**
     * Restores the identity transform and sends it to the renderer, then to the callback,
     * reporting toolChanged(false) before the values.
     */
    public final void resetSpan() {
        scaleFactor = 1f;
        moveSpanX = 0;
        moveSpanY = 0;
        angleDx = 0;
        renderer.setMovementSpan(moveSpanX,moveSpanY);
        renderer.setScale(scaleFactor);
        renderer.setRotation(angleDx);

        backgroundCallBack.toolChanged(false);
        backgroundCallBack.setScale(scaleFactor);
        backgroundCallBack.setPan(new AbsolutePoint(moveSpanX, moveSpanY));
        backgroundCallBack.setRotation(angleDx);
    }

    /**
     * A no-op callback, so backgroundCallBack can be called before a caller installs a real one.
     */
    public final BackgroundCallBack defaultBackgroundCallback = new BackgroundCallBack() {
        @Override
        public void setScale(float scale) {

        }

        @Override
        public void setRotation(float angle) {

        }

        @Override
        public void setPan(AbsolutePoint pan) {

        }

        @Override
        public void toolChanged(boolean backgroundUsed) {

        }
    };

    public BackgroundCallBack backgroundCallBack = defaultBackgroundCallback;

    public void setGuiCallback(GestureEventCallback guiCallback) {
        this.guiCallback = guiCallback;
    }

    /**
     * Gets tap, long-press and swipe events with no stroke tracking and no panning.
     */
    public final ForwardingTouchListener emptyTouch = new ForwardingTouchListener(this);

    /**
     * Loads a saved transform into the fields and the renderer only; backgroundCallBack is not
     * told and no render is requested.
     */
    public void setZoomState(BackgroundGrid.BackgroundZoomState backgroundGrid) {
        float scale = backgroundGrid.getZoomValue();
        AbsolutePoint offset = backgroundGrid.getPanValue();
        float angle = backgroundGrid.getRotateAngle();
        scaleFactor=scale;
        moveSpanX=offset.getX();
        moveSpanY=offset.getY();
        angleDx=angle;
        renderer.setMovementSpan(offset.getX(),offset.getY());
        renderer.setScale(scale);
        renderer.setRotation(angle);
    }

    /**
     * Tracks one single-finger retouch stroke: its start, previous and last points and its speed.
     */
    public final class MovementRetouchTouch implements View.OnTouchListener {
        public long lastPushDownTime = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();
            baseTouch.onTouch(view, event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Lets ACTION_UP tell a tap, which is released in under 500 ms, from a hold.
                    lastPushDownTime = System.currentTimeMillis();

                    pressed = false;
                    startXMousePos = x;
                    startYMousePos = y;
                    // Setting end to the start point means that a release with no accepted move
                    // counts as unmoved.
                    endXMousePos = x;
                    endYMousePos = y;
                    guiCallback.onGestureEvent(GestureEventCallback.Events.ON_TAP_DOWN);
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    int mw=getWidth();
                    int mh=getHeight();

                    // The slop grows with the view diagonal; a 1080x1920 view has a diagonal of
                    // about 2203 px, so the slop is about 4.4 px.
                    float k=0.002f;
                    float touchSlop = (float) (k*Math.sqrt(mw * mw + mh * mh));
                    float yDif = startYMousePos - y;
                    float xDif = startXMousePos - x;

                    // The distance is measured from the stroke start, so once the slop is passed
                    // every later move is accepted.
                    float touchXMove = (float) Math.sqrt(xDif * xDif + yDif * yDif);

                    // Moves with more than one finger update nothing but are still consumed.
                    if ((event.getPointerCount() == 1))
                    if ((touchXMove > touchSlop)) {
                        pressed = true;

                        // The last end becomes prev and the speed is the change; an end of
                        // (100,100) and a move to (103,98) give a speed of (3,-2).
                        prevXMousePos = endXMousePos;
                        prevYMousePos = endYMousePos;

                        prevspeedX = speedX;
                        prevspeedY = speedY;

                        speedX = (x - prevXMousePos);
                        speedY = (y - prevYMousePos);

                        endXMousePos = x;
                        endYMousePos = y;

                    }

                    return true;
                }
                case MotionEvent.ACTION_UP:
                    // A drag past the slop painted a stroke.
                    final boolean dragged = pressed;
                    // A tap is one pointer, no accepted move, and under 500 ms; it is recorded as
                    // a zero-length stroke step so that the stroke still gets drawn.
                    if (event.getPointerCount() == 1 && startXMousePos == endXMousePos && startYMousePos == endYMousePos && System.currentTimeMillis() - lastPushDownTime < 500) {

                        pressed = true;

                        prevXMousePos = endXMousePos;
                        prevYMousePos = endYMousePos;

                        prevspeedX = speedX;
                        prevspeedY = speedY;

                        speedX = (x - prevXMousePos);
                        speedY = (y - prevYMousePos);

                        endXMousePos = x;
                        endYMousePos = y;


                        handler.postDelayed(() -> {
                        }, 150);
                    } else {
                        // Not a tap, so pressed is cleared at once; a drag was already captured in
                        // dragged.
                        pressed = false;
                    }

                    // Runs after every release, so a tap leaves pressed true for about 150 ms
                    // only; a drag's or a tap's stroke is drawn by then, and its end is reported.
                    final boolean painted = dragged || pressed;
                    postDelayed(() -> {
                        pressed = false;
                        if (painted) onRetouchStrokeEnd();
                    }, 150);

                    return true;
                // A cancel clears the stroke without calling onRetouchStrokeEnd.
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    return true;
            }

            return true;
        }
    }

    /**
     * Maps each touch into the background's normalised space to hit-test it, then feeds the
     * rotation and scale detectors and pans with one finger.
     */
    public final View.OnTouchListener zoomTouchBackground = new View.OnTouchListener() {
        private float rawXPrev = 0;
        private float rawYPrev = 0;

        private float ww;

        {
            // Display width in pixels, used to normalise raw screen coordinates; the local ww in
            // onTouch shadows it there.
            ww=getContext().getResources().getDisplayMetrics().widthPixels;
        }


        // Set to the id of pointer 0 on a one-finger move and cleared on up or cancel.
        private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
        private VelocityTracker mVelocityTracker = null;
        


        boolean startedInsideImage = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            RotationGestureDetectorDelta rot = rotationGestureDetectorDelta;
            float angle = angleDx;

            // Image size in pixels; the background size comes from the cube size vector of a
            // BackgroundGrid.
            Size size = BitmapExtKt.getSize(renderer.getInitialImage());
            Size bgSizeSize = null;
            if (renderer.getCurrentMainGrid() instanceof BackgroundGrid) {
                FloatBuffer bgSize = ((BackgroundGrid)renderer.getCurrentMainGrid()).getCubeSizeVector();
                bgSizeSize = new Size((int)bgSize.get(0), (int)bgSize.get(1));
            }
            
            float iwi = size.getWidth();
            float ihi = size.getHeight();

            float ww = bgSizeSize.getWidth();
            float wh = bgSizeSize.getHeight();

            float scaleX = ww / iwi; // во сколько раз отличаюсь
            float scaleY = wh / ihi;


            // The fit scale is the smaller ratio; a 2000x1000 image on a 1000x1000 background
            // gives 0.5 and 1, so 0.5.
            float currentImageScale = Math.min(scaleX,scaleY);

            float x = event.getX();
            float y = event.getY();

            float stretchCoeff = 1;

            // Centre the touch on the image, scale it, add the pan in pixels, rotate by angleDx,
            // normalise by the background size, then apply scaleFactor; with stretchCoeff 1 the
            // stretch terms cancel.
            float cxy = (float) Math.cos(angle);
            float sxy = (float) Math.sin(angle);
            float xs = (x-iwi/2)*currentImageScale;
            float ys = (y-ihi/2)*currentImageScale;

            float mx = (moveSpanX*(ww/stretchCoeff));
            float my = (moveSpanY*(wh/stretchCoeff));

            float x1 = xs+mx;
            float y1 = ys+my;
            float mx1 = (x1*cxy-y1*sxy) / (ww / stretchCoeff);
            float my1 = (y1*cxy+x1*sxy) / (wh / stretchCoeff);

            float x2 = ((mx1)*stretchCoeff + 0.5f - 0.5f*stretchCoeff) * scaleFactor;
            float y2 = ((my1)*stretchCoeff + 0.5f - 0.5f*stretchCoeff) * scaleFactor;

            float testXPos = x2+0.5f;
            float testYPos = y2+0.5f;
            // The touch hits the image when the mapped point lies in the unit square; with no pan,
            // rotation or zoom, a touch at the image centre maps to (0.5,0.5).
            boolean inside = testXPos >= 0 && testXPos <= 1 && testYPos >=0 && testYPos <=1;

            {
                int action = event.getActionMasked();
                // Whether the touch began inside is decided only on DOWN; a later event passes if
                // the gesture began inside or that event is inside, and otherwise it is rejected
                // before any detector sees it.
                if(action == MotionEvent.ACTION_DOWN) {
                    startedInsideImage = inside;
                }
                if(startedInsideImage || (inside && !startedInsideImage)) {/* 'start in' means that we ignore other fingers out of canvas bounds, until we lift all outside fingers */} else {
                    return false;
                }
            }

            baseTouch.onTouch(view, event);

            // If either rotation detector throws IllegalArgumentException, its pointer ids are
            // reset and the event is consumed without scaling or panning.
            try {
                gestureDetector2Rotate.onTouchEvent(event);
                rot.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                rot.ptrID1 = MotionEvent.INVALID_POINTER_ID;
                rot.ptrID2 = MotionEvent.INVALID_POINTER_ID;
                return true;
            }

            scaleGestureDetectorBackground.onTouchEvent(event);

            // Panning runs only while exactly one pointer is down.
            if(event.getPointerCount() == 1) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        final float rawX = event.getRawX();
                        final float rawY = event.getRawY();
                        // Dividing by 2 and then by half the width equals dividing by the width; a
                        // raw x of 540 on a 1080 px display gives 0.5.
                        rawXPrev = rawX / 2 / (this.ww / 2);
                        rawYPrev = rawY / 2 / (this.ww / 2);
                        // The tracker is obtained once per gesture and recycled on up or cancel.
                        if(mVelocityTracker == null) {
                            mVelocityTracker = VelocityTracker.obtain();
                        } else {
                            mVelocityTracker.clear();
                        }
                        mVelocityTracker.addMovement(event);
                        break;
                    }
                    
                    case MotionEvent.ACTION_MOVE:
                        // For a gesture that began outside, the first move sets the active pointer
                        // and later moves are dropped.
                        if(!startedInsideImage) {
                            if(mActivePointerId != MotionEvent.INVALID_POINTER_ID) return true;
                        }

                        // raw position relative to half the display width
                        final float rawX = event.getRawX() / 2 / (this.ww / 2);
                        final float rawY = event.getRawY() / 2 / (this.ww / 2);

                        float xx1 = rawX;
                        float yy1 = rawY;

                        mActivePointerId = event.getPointerId(0);
                        if(event.getPointerCount() == 1) {
                            final int pointerIndex1 = event.findPointerIndex(mActivePointerId);

                            mVelocityTracker.addMovement(event);
                            // Velocity is in pixels per millisecond, capped at the view width.
                            mVelocityTracker.computeCurrentVelocity(1, (float) getWidth());

                            float a = 0.1f;
                            int width = getWidth();
                            float vx = mVelocityTracker.getXVelocity(pointerIndex1);
                            float vy = mVelocityTracker.getYVelocity(pointerIndex1);

                            vx = Math.abs(vx);
                            vy = Math.abs(vy);

                            // Dividing by a tenth of the width turns speed into pan units; 2 px/ms
                            // on a 1000 px view adds 0.02 for each event.
                            vx /= (width*a);
                            vy /= (width*a);

                            float difx = Math.abs(rawXPrev - xx1);
                            float dify = Math.abs(rawYPrev - yy1);

                            // The direction comes from comparing positions and the size from
                            // velocity; moving the finger left makes rawXPrev larger, so moveSpanX
                            // grows.
                            if(rawXPrev > xx1) {
                                moveSpanX += Math.abs(vx);
                            } else {
                                moveSpanX -= Math.abs(vx);
                            }

                            if(rawYPrev > yy1) {
                                moveSpanY += Math.abs(vy);
                            } else {
                                moveSpanY -= Math.abs(vy);
                            }

                            // A jump of a full display width or more leaves the stored previous
                            // position as it is; only the x branch requests a render.
                            if (dify < 1) {
                                renderer.setMovementSpan(moveSpanX, moveSpanY);
                                backgroundCallBack.setPan(new AbsolutePoint(moveSpanX, moveSpanY));
                                rawYPrev = yy1;
                            }

                            if (difx < 1) {
                                renderer.setMovementSpan(moveSpanX, moveSpanY);
                                backgroundCallBack.setPan(new AbsolutePoint(moveSpanX, moveSpanY));
                                rawXPrev = xx1;
                                requestRender();
                            }

                            // Any non-zero pan reports that the background transform is in use.
                            if (moveSpanX!=0 || moveSpanY != 0) {
                                backgroundCallBack.toolChanged(true);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // Clears the per-gesture state so that the next DOWN decides the inside test
                    // again.
                    case MotionEvent.ACTION_CANCEL: {
                        startedInsideImage = false;
                        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                        if(mVelocityTracker != null) {
                            // Return a VelocityTracker object back to be re-used by others.
                            mVelocityTracker.recycle();
                            mVelocityTracker = null;
                        }

                        break;
                    }
                }
            }

            return true;
        }
    };


    public final GestureEventCallback defaultGuiCallback = new GestureEventCallback() {
        @Override
        public void onGestureEvent(Events event) {

        }
    };

    /**
     * Detects two-finger rotation from the angles of the finger vectors; it is wired to
     * rot2Handler in the constructor.
     */
    public final RotateGestureDetector gestureDetector2Rotate;

    public GestureEventCallback guiCallback = defaultGuiCallback;

    private RotationGestureDetectorDelta.OnRotationGestureListener rotationListener = new RotationGestureDetectorDelta.OnRotationGestureListener() {
        @Override
        public boolean onRotation(RotationGestureDetectorDelta rotationDetector) {
            // Apply the angle delta to the view
            BaseTouchSurfaceView view = BaseTouchSurfaceView.this;
            // The detector reports degrees; the value is added to angleDx in radians.
            float rotation = view.angleDx += (float) Math.toRadians(rotationDetector.mAngle);
            view.renderer.setRotation(rotation);
            if (view.angleDx != 0.0f) {
                view.backgroundCallBack.toolChanged(true);
            }
            view.backgroundCallBack.setRotation(view.angleDx);
            view.requestRender();
            return false;
        }

        @Override
        public boolean onRotationBegin(RotationGestureDetectorDelta rotationDetector) {
            return false;
        }

        @Override
        public void onRotationEnd(RotationGestureDetectorDelta rotationDetector) {

        }
    };

    /**
     * zoomTouchBackground feeds each event to this detector and to gestureDetector2Rotate, and
     * each adds its own delta to angleDx.
     */
    public final RotationGestureDetectorDelta rotationGestureDetectorDelta = new RotationGestureDetectorDelta(rotationListener);

    final RotateGestureDetector.OnRotateGestureListener rot2Handler = new RotateGestureDetector
            .OnRotateGestureListener() {
        @Override
        public void onRotate(RotateGestureDetector detector) {
            // Apply the angle between previous and current finger vectors to the view
            BaseTouchSurfaceView view = BaseTouchSurfaceView.this;
            // The previous angle minus the current one, taken to degrees and back, leaves the
            // delta in radians; from (1,0) to (0,1) the angle is 0 minus π/2, which is -π/2.
            float angle = view.angleDx += (float) Math.toRadians((float) ((Math.atan2(detector.mPrevFingerDiffY,
                    detector.mPrevFingerDiffX) - Math.atan2(detector.mCurrFingerDiffY, detector.mCurrFingerDiffX)) * 180.0
                    / Math.PI));
            view.renderer.setRotation(angle);
            if (view.angleDx != 0.0f) {
                view.backgroundCallBack.toolChanged(true);
            }
            view.backgroundCallBack.setRotation(view.angleDx);
            view.requestRender();
        }

    };

    public final ScaleGestureDetector.OnScaleGestureListener backgroundZoomListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Dividing means a pinch-out factor above 1 lowers scaleFactor; 1.0 / 1.25 = 0.8, and
            // the result is never below 0.33.
            scaleFactor /= detector.getScaleFactor();
            scaleFactor = Math.max(scaleFactor, 0.33f);

            renderer.setScale(scaleFactor);
            requestRender();
            guiCallback.onGestureEvent(GestureEventCallback.Events.ON_SCALE);

            // Reports use only while the scale is not exactly 1.
            backgroundCallBack.toolChanged((scaleFactor!=defScaleFactor));
            backgroundCallBack.setScale(scaleFactor);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    /**
     * Shared by every listener, so taps, long presses and swipes are reported whichever listener
     * is attached.
     */
    public final BaseTouchListener baseTouch = new BaseTouchListener();
    public final BaseTouchListener baseGlobalTouch = new BaseTouchListener();

    /**
     * Field initialisers have already built the listeners and rotationGestureDetectorDelta before
     * this body runs.
     */
    public BaseTouchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        SimpleGestureListener simpleGestureListener = new SimpleGestureListener();
        retouchTouchListener = new MovementRetouchTouch();

        gestureDetector = new GestureDetector(getContext(), simpleGestureListener);
        handler=new Handler(Looper.getMainLooper());
        gestureDetector2Rotate = new RotateGestureDetector(getContext(), rot2Handler);
    }

    public final class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // Sets the flag on both listeners, so the next release seen by either one emits
            // ON_LONG_TAP_END.
            guiCallback.onGestureEvent(GestureEventCallback.Events.ON_LONG_TAP_START);
            baseTouch.isLongTap = true;
            baseGlobalTouch.isLongTap = true;
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The dominant axis decides; the swipe needs more than 100 px of travel and more than
            // 100 px/s, so dx=150, dy=40 and vx=300 give SWIPE_RIGHT.
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        guiCallback.onGestureEvent(GestureEventCallback.Events.ON_SWIPE_RIGHT);
                    } else {
                        guiCallback.onGestureEvent(GestureEventCallback.Events.ON_SWIPE_LEFT);
                    }
                    return true;
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        guiCallback.onGestureEvent(GestureEventCallback.Events.ON_SWIPE_DOWN);
                    } else {
                        guiCallback.onGestureEvent(GestureEventCallback.Events.ON_SWIPE_UP);
                    }
                    return true;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            guiCallback.onGestureEvent(GestureEventCallback.Events.ON_TAP_DOWN);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /** Called on the main thread once a retouch stroke has ended and been drawn. */
    protected void onRetouchStrokeEnd() {
    }

    /**
     * Feeds the shared GestureDetector and, on a full release, ends any long tap that is in
     * progress.
     */
    public final class BaseTouchListener implements OnTouchListener {
        public boolean isLongTap = false;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            // ACTION_UP comes only when the last finger lifts; lifting any other finger gives a
            // pointer-up action instead.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isLongTap) guiCallback.onGestureEvent(GestureEventCallback.Events.ON_LONG_TAP_END);
                isLongTap = false;
            }
            return true;
        }
    }



    /**
     * Sets the radius only when the current grid is a RetouchGrid, and does nothing otherwise.
     */
    public void setRetouchRadius(float radius) {
        if (renderer.getCurrentMainGrid() instanceof RetouchGrid) {
            ((RetouchGrid)renderer.getCurrentMainGrid()).setRadius(radius);
        }
    }
}
