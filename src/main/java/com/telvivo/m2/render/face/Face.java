/*
 * Mutable holder for one face's cheek, chin and jaw points, a contour list presized for 21 points,
 * width and height measures, a bounding box and a mouth-open flag; every field is public, so
 * callers read and write them directly.
 */
package com.telvivo.m2.render.face;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class Face {
    public PointF leftCheek = new PointF(0f, 0f);
    public PointF rightCheek = new PointF(0f, 0f);
    public PointF chin = new PointF(0f, 0f);
    public PointF leftJaw = new PointF(0f, 0f);
    public PointF rightJaw = new PointF(0f, 0f);
    public final ArrayList<PointF> faceContour = new ArrayList<>(21);
    public float height;
    public float width;
    public float chinHeight;
    public float chinWidth;
    public float leftCheekWidth;
    public float rightCheekWidth;
    public RectF faceBoundingBox = new RectF();
    public boolean isMouthOpen;
}
