/*
 * Holds mouth measurements filled by FacePoints: centers in -1..1, except centerTeeth in 0..1 with
 * Y flipped, and heights as photo fractions.
 */
package com.telvivo.m2.render.face;

import android.graphics.PointF;

public final class Lips {
    public final PointF center;
    public final PointF centerTeeth;
    public float bottomHeight;
    public float mouthWidth;
    public float mouthHeight;
    public float topWidth;
    public float topHeight;
    public PointF topCenter;
    public PointF bottomCenter;

    public Lips() {
        center = new PointF();
        centerTeeth = new PointF();
        topCenter = new PointF();
        bottomCenter = new PointF();
    }
}
