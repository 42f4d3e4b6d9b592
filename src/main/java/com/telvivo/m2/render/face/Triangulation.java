/*
 * Holds a list of face outline points that FacePoints fills, normalized to 0..1 with Y flipped.
 */
package com.telvivo.m2.render.face;

import android.graphics.PointF;

import java.util.ArrayList;

public class Triangulation {
    public final ArrayList<PointF> face;
    public Triangulation() {
        face = new ArrayList<>();
    }
}
