/*
 * Eyes variant of BeautyPositions; the base constructor turns both points into vectors.
 */
package com.telvivo.m2.math.beauty;

import android.graphics.PointF;

public final class BeautyEyesPositions extends BeautyPositions {

    public BeautyEyesPositions(PointF rightPoint, PointF leftPoint) {
        super(rightPoint, leftPoint);
    }


}
