/*
 * Holds nose geometry; width and height start at 0.1 and keep that value when no matching contour
 * is found.
 */
package com.telvivo.m2.render.face;

import android.graphics.PointF;
import android.graphics.RectF;

public final class Nose {

    public final RectF rectangle;

    public PointF center;
    public float height = 0.1f;
    public float width = 0.1f;
    public PointF tip;

    public Nose() {
        rectangle = new RectF();
        center = new PointF();
        tip = new PointF();
    }
}
