/*
 * Zoom layout around a touch surface. Every event goes first to an uncrop listener. Multi-finger
 * events are blocked when user control is off, and one-finger scrolling is switched on as extra
 * pointers come and go. When the last finger lifts, zoom below 1 springs back to 1, and a long tap
 * in progress on the mainViewSurface child is ended. The layout's own touch handling feeds a scale
 * detector and a background-zoom listener before the ZoomLayout superclass.
 */
package com.telvivo.m2.ui.widgets.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.telvivo.m2.R;
import com.otaliastudios.zoom.ZoomLayout;
import com.telvivo.m2.opengl.callback.GestureEventCallback;
import com.telvivo.m2.opengl.view.BaseTouchSurfaceView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ZoomGestureListener;

public final class SurfaceZoomLayout extends ZoomLayout {
    public Function0 onStartZoomListener;
    public Function0 onEndZoomListener;
    public boolean userControlEnabled;
    public View.OnTouchListener uncropTouchListener;
    public View.OnTouchListener backgroundZoomTouchListener;
    public final ScaleGestureDetector scaleDetector;
    public SurfaceZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context.getClass();
        // No-op defaults let these listeners be invoked without null checks.
        this.onStartZoomListener = () -> Unit.INSTANCE;
        this.onEndZoomListener = () -> Unit.INSTANCE;
        this.userControlEnabled = true;
        OnTouchListener defaultListener = DEFAULT_TOUCH_LISTENER;
        this.uncropTouchListener = defaultListener;
        this.backgroundZoomTouchListener = defaultListener;
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), new ZoomGestureListener(this));
    }
    public SurfaceZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getClass();
        // The uncrop listener runs before the user-control check, so it sees every event, blocked
        // ones too, and its return value is ignored.
        this.uncropTouchListener.onTouch(this, ev);
        // Returning false here keeps the superclass from seeing the event, so blocked multi-finger
        // gestures neither zoom nor scroll.
        if (!this.userControlEnabled && ev.getPointerCount() > 1) {
            return false;
        } else {
            // One-finger scrolling is switched on here for any two-finger event and switched off
            // again only by ACTION_UP.
            if (ev.getPointerCount() == 2) {
                this.setOneFingerScrollEnabled(true);
            }
            // getAction keeps the pointer index bits. A second finger going down gives 5 | (1 <<
            // 8) = 261, which falls to default, so only pointer 0 matches ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP.
            int action = ev.getAction();
            switch(action) {
                // The last finger lifting. A zoom below 1 springs back to 1 only when user control
                // is on.
                case MotionEvent.ACTION_UP:
                    this.setOneFingerScrollEnabled(false);
                    if (this.getZoom() < 1f && this.userControlEnabled) {
                        zoomTo(1f, true);
                    }

                    // Throws NullPointerException if mainViewSurface is absent, or
                    // ClassCastException if it is not a BaseTouchSurfaceView.
                    BaseTouchSurfaceView surfaceView = (BaseTouchSurfaceView)this.findViewById(R.id.mainViewSurface);
                    BaseTouchSurfaceView.BaseTouchListener handler = surfaceView.baseTouch;
                    // The flag is cleared before the end event is sent, so each long tap is ended
                    // once.
                    if (handler.isLongTap) {
                        handler.isLongTap = false;
                        surfaceView.guiCallback.onGestureEvent(GestureEventCallback.Events.ON_LONG_TAP_END);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                default:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.setOneFingerScrollEnabled(true);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.setOneFingerScrollEnabled(true);
            }

            // An exception from the superclass is logged, and the event is still reported as
            // consumed.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception exception) {
                Log.e("ZOOM", "wrong touch event", exception);
                return true;
            }
        }
    }
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        ev.getClass();
        // The scale detector sees each event before the background listener. That listener's
        // result is ignored, and the superclass decides the return value.
        this.scaleDetector.onTouchEvent(ev);
        this.backgroundZoomTouchListener.onTouch(this, ev);
        return super.onTouchEvent(ev);
    }
    /**
     * Only dispatchTouchEvent reads this flag, on each later event.
     */
    public final void setUserControl(boolean userControl) {
        this.userControlEnabled = userControl;
    }
    public final void setOnStartZoomListener(Function0<Unit> listener) {
        listener.getClass();
        this.onStartZoomListener = listener;
    }
    public final void setOnEndZoomListener(Function0<Unit> listener) {
        listener.getClass();
        this.onEndZoomListener = listener;
    }
    public final void setUncropTouchListener(View.OnTouchListener touchListener) {
        touchListener.getClass();
        this.uncropTouchListener = touchListener;
    }
    public final void setBackgroundZoomTouchListener(View.OnTouchListener touchListener) {
        touchListener.getClass();
        this.backgroundZoomTouchListener = touchListener;
    }

    /**
     * Shared default that returns false, so an unset listener consumes nothing.
     */
    public static final View.OnTouchListener DEFAULT_TOUCH_LISTENER = (v, event) -> false;
}
