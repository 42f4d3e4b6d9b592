/*
 * Tracks a two-finger rotation from raw MotionEvents and calls the listener each time the finger
 * pair moves enough to count. When a second finger goes down, the event is saved as the previous
 * one. The gesture then starts unless a finger lies within the edge slop of the screen. A gesture
 * that starts near an edge waits for a move that leaves the margins. During the gesture, each move
 * refreshes the current copy and the finger vectors, and the previous copy is replaced only after
 * the listener has run, so listeners read the change between the two.
 */
package com.telvivo.m2.opengl.view.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;


public final class RotateGestureDetector {
    public final OnRotateGestureListener mListener;
    /**
     * Screen-edge margin in pixels, scaled for display density by ViewConfiguration; a touch
     * closer than this to any edge makes the gesture sloppy.
     */
    public final float mEdgeSlop;
    public boolean mSloppyGesture;
    public final Context mContext;

    /**
     * Private copies of framework events; each must be recycled before it is replaced or dropped,
     * which resetState and updateStateByEvent do.
     */
    public MotionEvent mCurrEvent;
    public MotionEvent mPrevEvent;

    /**
     * Vector from pointer 0 to pointer 1 in the previous event; together with the current vector
     * below, a listener can derive the angle turned since the last reported step.
     */
    public float mPrevFingerDiffX;
    public float mPrevFingerDiffY;
    public float mCurrFingerDiffX;
    public float mCurrFingerDiffY;

    /**
     * Pressures of the pointer at each event's action index; their ratio decides whether a move is
     * reported.
     */
    public float mCurrPressure;
    public float mPrevPressure;

    public boolean mGestureInProgress;

    public RotateGestureDetector(Context context, OnRotateGestureListener baseTouchSurfaceView){
        mContext = context;
        mEdgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        mListener = baseTouchSurfaceView;
    }

    /**
     * Returns true if either the first or the second pointer lies within mEdgeSlop of any screen
     * edge, using raw screen coordinates.
     */
    public final boolean isSloppyGesture(MotionEvent event) {
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final float rightSlopEdge = dm.widthPixels - mEdgeSlop;
        final float bottomSlopEdge = dm.heightPixels - mEdgeSlop;

        final float x0 = event.getRawX();
        final float y0 = event.getRawY();

        // Raw minus local coordinates gives the view's offset on screen, so adding the second
        // pointer's local x yields its screen x; getRawX only covers pointer 0.
        final float x1 = event.getRawX() - event.getX();
        // With a single pointer, the second point stays at (0, 0), which lies inside the left
        // margin whenever mEdgeSlop is positive, so such an event counts as sloppy.
        float x_1 = 0;
        if ( 1 < event.getPointerCount()) x_1 = x1 + event.getX(1);
        final float y1 = event.getRawY() - event.getY();
        float y_1 = 0;
        if ( 1 < event.getPointerCount()) y_1 = y1 + event.getY(1);

        final boolean p0sloppy = x0 < mEdgeSlop
                || y0 < mEdgeSlop
                || x0 > rightSlopEdge
                || y0 > bottomSlopEdge;
        final boolean p1sloppy = x_1 < mEdgeSlop
                || y_1 < mEdgeSlop
                || x_1 > rightSlopEdge
                || y_1 > bottomSlopEdge;

        // All three branches return true, so the result is simply p0sloppy or p1sloppy.
        if (p0sloppy && p1sloppy) return true;
        else if (p0sloppy) return true;
        else if (p1sloppy) return true;
        return false;
    }

    public final void onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if (!mGestureInProgress) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Clears any earlier gesture and recycles its copies before the new previous
                    // event is taken; updateStateByEvent then reads from that saved event.
                    resetState();
                    mPrevEvent = MotionEvent.obtain(event);

                    updateStateByEvent(event);
                    mSloppyGesture = isSloppyGesture(event);
                    if (!mSloppyGesture) {
                        mGestureInProgress = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Only a gesture that started sloppy is re-checked here
                    if (!mSloppyGesture) break;
                    // Once both fingers are outside the margins the gesture starts, keeping the
                    // event saved at pointer-down as its baseline.
                    mSloppyGesture = isSloppyGesture(event);
                    if (!mSloppyGesture) {
                        mGestureInProgress = true;
                    }
                    break;
                }
            }

        } else {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_UP: {
                    // The state is refreshed from the lifting event before everything is cleared,
                    // so the finger vectors still hold the last positions after the gesture ends.
                    updateStateByEvent(event);
                    resetState();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    updateStateByEvent(event);
                    // A step with a sharp pressure drop is skipped. For example, 0.30 after 0.60
                    // gives 0.5, which is below 0.67, so no call is made and the previous event is
                    // kept as the baseline for the next move. A zero previous pressure gives
                    // infinity or NaN, and only infinity passes.
                    if (mCurrPressure / mPrevPressure > 0.67f) {
                        mListener.onRotate(this);
                        // The previous copy advances only after the listener has run, so each
                        // reported step is relative to the last reported one.
                        mPrevEvent.recycle();
                        mPrevEvent = MotionEvent.obtain(event);
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    resetState();
                    break;
                }
            }
        }
    }

    public final void resetState() {
        if (mPrevEvent != null) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        mGestureInProgress = false;
        mSloppyGesture = false;
    }

    /**
     * Requires mPrevEvent to be set and both events to carry at least two pointers, since it reads
     * indices 0 and 1 of each. In onTouchEvent, every call comes after the pointer-down has saved
     * that event.
     */
    public final void updateStateByEvent(MotionEvent curr) {
        MotionEvent prev = mPrevEvent;

        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        // The framework may reuse the event it passes in, so a private copy is kept.
        mCurrEvent = MotionEvent.obtain(curr);

        final long time_a = prev.getEventTime();
        final long time_b = curr.getEventTime();
        final int pid = curr.getActionIndex();

        mCurrPressure = curr.getPressure(pid);
        mPrevPressure = prev.getPressure(prev.getActionIndex());


        final MotionEvent prevEvent = mPrevEvent;
        float px0 = prevEvent.getX(0);
        float py0 = prevEvent.getY(0);
        float px1 = prevEvent.getX(1);
        float py1 = prevEvent.getY(1);
        // Vector from the first finger to the second; for example, fingers at (100, 200) and (300,
        // 200) give (200, 0).
        float pvx = px1 - px0;
        float pvy = py1 - py0;
        mPrevFingerDiffX = pvx;
        mPrevFingerDiffY = pvy;

        final MotionEvent currEvent = mCurrEvent;
        float cx0 = currEvent.getX(0);
        float cy0 = currEvent.getY(0);
        float cx1 = currEvent.getX(1);
        float cy1 = currEvent.getY(1);
        float cvx = cx1 - cx0;
        float cvy = cy1 - cy0;
        mCurrFingerDiffX = cvx;
        mCurrFingerDiffY = cvy;
    }

    /** Receives each accepted rotation step; the detector's finger vectors hold the change. */
    public interface OnRotateGestureListener {
        void onRotate(RotateGestureDetector detector);
    }
}
