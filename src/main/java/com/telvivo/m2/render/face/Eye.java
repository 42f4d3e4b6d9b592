package com.telvivo.m2.render.face;

import android.graphics.PointF;

import java.util.ArrayList;

public final class Eye {

    public final PointF pupil;
    public final ArrayList<PointF> contour;
    /**
     * Like Nose, these 0.1 photo-fraction sizes remain when the matching eye contour is missing.
     */
    public float width = 0.1f;
    public float height = 0.1f;

    public Eye() {
        pupil = new PointF();
        contour = new ArrayList<>(16);
    }
}
