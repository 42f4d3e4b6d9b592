/*
 * Holds a single point that defaults to (0, 0); the second constructor keeps the caller's PointF
 * instance itself, so later changes to that object show here.
 */
package com.telvivo.m2.model.beauty;

import android.graphics.PointF;

final public class OvalShape {

    public PointF point = new PointF();

    public OvalShape() {
    }

    public OvalShape(PointF pointF, float f) {
        this.point = pointF;
    }
}
