/*
 * Turns raw touch events into offset, scale and rotate callbacks that subclasses implement, and
 * reports the end of a gesture through onFinishTouch. onTouchEvent keeps the last touch point,
 * angle and finger distance in fields between events, so each callback gets a change since the
 * previous event. One finger drags after a small threshold or, when one-point rotation is on,
 * rotates around the view centre kept by onSizeChanged. Two or more fingers use the first and last
 * pointers for offset, scale and rotation, each switchable by a setter.
 */
package com.telvivo.m2.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.utilities.Utilities;

public abstract class TouchView extends View {

    /**
     * Half the view's width and height, updated in onSizeChanged; it stays at (0, 0) until the
     * first size change.
     */
    public final PointF viewCenter;

    /**
     * Position of pointer 0 at the last reported event; offsets are measured from it.
     */
    public float touchX, touchY;
    /**
     * Set once a one-finger drag passes the 6-pixel threshold and reset on ACTION_DOWN.
     */
    public boolean isMove;

    public float lastAngle;
    /**
     * Finger spread at the previous event, used as the divisor for scale; it starts at 1 and every
     * update replaces a near-zero value with 1.
     */
    public float lastDistance;

    /**
     * Scale limit chosen from the device's maximum texture size; this class only stores it and
     * exposes it through getMaxScale.
     */
    public final float maxScale;

    public boolean isScaleEnabled;
    public boolean isRotateEnabled;
    public boolean isMultiTouchOffsetEnable;
    public boolean isOnePointRotateEnabled;

    public TouchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        // Both constructors run the same setup: 2048 gives 3.4999, 4096 gives 4.4999, 8192 gives
        // 5.4999, and any other size gives 10. Scale, rotate and multi-touch offset start on, and
        // one-point rotation starts off.
        int textureSize = Utilities.INSTANCE.getMaxTextureSize();
        switch (textureSize) {
            case 2048:
                maxScale = 3.4999f;
                break;
            case 4096:
                maxScale = 4.4999f;
                break;
            case 8192:
                maxScale = 5.4999f;
                break;
            default:
                maxScale = 10f;
        }
        viewCenter = new PointF(0, 0);

        isScaleEnabled = true;
        isRotateEnabled = true;
        isMultiTouchOffsetEnable = true;

        lastDistance = 1;
    }

    /**
     * Same setup as the two-argument constructor, with the style attributes passed through to
     * View.
     */
    public TouchView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        int textureSize = Utilities.INSTANCE.getMaxTextureSize();
        switch (textureSize) {
            case 2048:
                maxScale = 3.4999f;
                break;
            case 4096:
                maxScale = 4.4999f;
                break;
            case 8192:
                maxScale = 5.4999f;
                break;
            default:
                maxScale = 10f;
        }
        viewCenter = new PointF(0, 0);

        isScaleEnabled = true;
        isRotateEnabled = true;
        isMultiTouchOffsetEnable = true;

        lastDistance = 1;
    }


    public final float getMaxScale() {
        return maxScale;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewCenter.set(w / 2.0f, h / 2.0f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int count = event.getPointerCount();
        int action = event.getActionMasked();

        float x = event.getX(0);
        float y = event.getY(0);
        // x2 and y2 come from the last pointer; with one finger they equal x and y.
        float x2 = event.getX(count - 1);
        float y2 = event.getY(count - 1);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                touchY = y;
                isMove = false;
                lastAngle = Analytic.calcRotationAngleInDegrees(viewCenter.x, viewCenter.y, x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // If the pointer at index 0 is the one going down or up, the last pointer's
                // position is stored instead of pointer 0's.
                if (event.getActionIndex() == 0) {
                    touchX = x2;
                    touchY = y2;
                } else {
                    touchX = x;
                    touchY = y;
                }
                // The angle and distance baselines are reset for the new finger pair, so the next
                // move measures from here rather than from the old pair.
                lastAngle = Analytic.calcRotationAngleInDegrees(x, y, x2, y2);
                lastDistance = Analytic.distance(x, y, x2, y2);
                // A near-zero spread becomes 1, so the next scale ratio never divides by zero.
                if (-0.0001f < lastDistance && lastDistance < 0.0001f) {
                    lastDistance = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (count < 2) {
                    if (isOnePointRotateEnabled) {
                        float angle = Analytic.calcRotationAngleInDegrees(
                                viewCenter.x, viewCenter.y, x, y
                        );
                        float delta_angle = angle - lastAngle;
                        lastAngle = angle;

                        onRotate(delta_angle, new PointF(viewCenter.x, viewCenter.y));
                    } else {
                        float offsetX = x - touchX;
                        float offsetY = y - touchY;
                        // Until the drag starts, touchX and touchY stay at the down point, so the
                        // threshold is measured from there; moving 4 px and then 3 px more passes
                        // it at 7 px and reports an offset of 7.
                        if (!isMove) {
                            // Movement in pixels required before a drag starts
                            final int moveSensitiveness = 6;
                            if (Math.abs(offsetX) > moveSensitiveness || Math.abs(offsetY) > moveSensitiveness) {
                                isMove = true;
                                onOffset(offsetX, offsetY, false);
                                touchX = x;
                                touchY = y;
                            }
                        } else {
                            onOffset(offsetX, offsetY, false);
                            touchX = x;
                            touchY = y;
                        }
                    }
                } else {
                    // The midpoint of the first and last pointers is the pivot for both scale and
                    // rotation.
                    PointF center = new PointF((x + x2) / 2, (y + y2) / 2);
                    if (isMultiTouchOffsetEnable) {
                        // The offset follows pointer 0 only; isMulti set to true lets subclasses
                        // tell it apart from a one-finger drag.
                        float offsetX = x - touchX;
                        float offsetY = y - touchY;
                        onOffset(offsetX, offsetY, true);
                        touchX = x;
                        touchY = y;
                    }
                    if (isScaleEnabled) {
                        float distance = Analytic.distance(x, y, x2, y2);
                        // Ratio to the previous spread: fingers moving from 200 px to 220 px apart
                        // give 1.1. The near-zero clamp below runs after the division, so it only
                        // affects the next event's divisor.
                        float scale = distance / lastDistance;
                        if (-0.0001f < distance && distance < 0.0001f) {
                            distance = 1;
                        }
                        lastDistance = distance;
                        // Ratios within 0.001 of 1 are reported as exactly 1, so small finger
                        // jitter does not rescale.
                        if (0.999f < scale && scale < 1.001f) {
                            scale = 1;
                        }
                        onScale(scale, center);
                    }
                    if (isRotateEnabled) {
                        float angle = Analytic.calcRotationAngleInDegrees(x, y, x2, y2);
                        // The rotation is reported as the change since the last event, not as an
                        // absolute angle.
                        float delta_angle = angle - lastAngle;
                        lastAngle = angle;
                        onRotate(delta_angle, center);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                onFinishTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                onFinishTouch();
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving the rest of its events.
        invalidate();

        return true;
    }

    public abstract void onOffset(float offsetX, float offsetY, boolean isMulti);

    public abstract void onScale(float scale, PointF center);

    public abstract void onRotate(float angle, PointF center);

    public abstract void onFinishTouch();

    public final void setScaleEnabled(boolean enabled) {
        isScaleEnabled = enabled;
    }

    public final void setRotateEnabled(boolean enabled) {
        isRotateEnabled = enabled;
    }

    public final void setMultiTouchOffsetEnable(boolean enable) {
        isMultiTouchOffsetEnable = enable;
    }

    public final void setOnePointRotateEnabled(boolean enable) {
        isOnePointRotateEnabled = enable;
    }

}
