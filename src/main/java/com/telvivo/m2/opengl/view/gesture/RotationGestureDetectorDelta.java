/*
 * Measures how far the line between two tracked pointers turns on each move and hands that signed
 * angle in degrees to the listener. The first pointer down fixes one pointer id, and a later
 * pointer down fixes the other. Moves are processed only while both ids are valid. Stored
 * positions roll forward after every reported move, so each call carries a delta rather than a
 * running total.
 */
package com.telvivo.m2.opengl.view.gesture;

import android.view.MotionEvent;


public final class RotationGestureDetectorDelta {
    /**
     * Last positions of the second (f) and first (s) tracked pointers.
     */
    public float fX, fY, sX, sY;
    public float mAngle = 0;

    public int ptrID1, ptrID2;
    public final OnRotationGestureListener mListener;
    /**
     * Set on every down event so the next move reports 0 and only records positions; as a result,
     * the coordinates stored at a down event never enter an angle.
     */
    public boolean firstTouch;

    public RotationGestureDetectorDelta(OnRotationGestureListener baseTouchSurfaceView) {
        mListener = baseTouchSurfaceView;
        ptrID1 = MotionEvent.INVALID_POINTER_ID;
        ptrID2 = MotionEvent.INVALID_POINTER_ID;
    }

    public final void onTouchEvent(MotionEvent event){
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                sX = event.getX();
                sY = event.getY();
                ptrID1 = event.getPointerId(0);
                mAngle = 0;
                firstTouch = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                fX = event.getX();
                fY = event.getY();
                ptrID2 = event.getPointerId(event.getActionIndex());
                mAngle = 0;
                firstTouch = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if(ptrID1 != MotionEvent.INVALID_POINTER_ID && ptrID2 != MotionEvent.INVALID_POINTER_ID){
                    float nfX, nfY, nsX, nsY;

                    nsX = event.getX(event.findPointerIndex(ptrID1));
                    nsY = event.getY(event.findPointerIndex(ptrID1));

                    nfX = event.getX(event.findPointerIndex(ptrID2));
                    nfY = event.getY(event.findPointerIndex(ptrID2));

                    if (firstTouch) {
                        mAngle = 0f;
                        firstTouch = false;
                    } else {
                        float angle1 = (float) Math.atan2( (fY - sY), (fX - sX) );
                        float angle2 = (float) Math.atan2( (nfY - nsY), (nfX - nsX) );

                        // Old angle minus new angle, wrapped into -180..180. For example, 170
                        // before and -170 after gives 340, which is reduced to -20, so a small
                        // turn across the atan2 seam stays small.
                        float angle = ((float)Math.toDegrees(angle1)%360) - ((float)Math.toDegrees(angle2)%360);
                        if (angle < -180.f) angle += 360.0f;
                        else if (angle > 180.f) angle -= 360.0f;
                        mAngle = angle;
                    }

                    mListener.onRotation(this);
                    fX = nfX;
                    fY = nfY;
                    sX = nsX;
                    sY = nsY;
                }
                break;

            case MotionEvent.ACTION_UP:
                ptrID1 = MotionEvent.INVALID_POINTER_ID;
                break;

            // Any pointer lifting while others remain clears the second id, which pauses rotation
            // until another pointer goes down.
            case MotionEvent.ACTION_POINTER_UP:
                ptrID2 = MotionEvent.INVALID_POINTER_ID;
                break;

        }
    }

    /** Receives each move's angle delta (mAngle, in degrees) between the two tracked pointers. */
    public interface OnRotationGestureListener {
        boolean onRotation(RotationGestureDetectorDelta rotationDetector);

        boolean onRotationBegin(RotationGestureDetectorDelta rotationDetector);

        void onRotationEnd(RotationGestureDetectorDelta rotationDetector);
    }
}
