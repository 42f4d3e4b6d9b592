/*
 * Abstract base holding right and left centers as Vector2 values built from PointF inputs.
 */
package com.telvivo.m2.math.beauty;

import android.graphics.PointF;

import com.telvivo.m2.math.Vector2;

public abstract class BeautyPositions {

    public Vector2 rightCenter;
    public Vector2 leftCenter;

    public BeautyPositions(PointF rightPoint, PointF leftPoint) {
        // Only float coordinates are passed, so later changes to the PointF arguments do not reach
        // these centers; a null point throws NullPointerException.
        rightCenter = new Vector2(rightPoint.x, rightPoint.y);
        leftCenter = new Vector2(leftPoint.x, leftPoint.y);
    }

}
