/*
 * Holds seven face landmark points in coordinates normalized to -1..1, with y pointing up, plus a
 * contour list presized for 36 points; FaceDetector keeps one instance and overwrites its points
 * on every getLandmarks call.
 */
package com.telvivo.m2.render.face;

import android.graphics.PointF;

import java.util.ArrayList;

public final class BasePoints {
    public final PointF leftEyePupil = new PointF();
    public final PointF rightEyePupil = new PointF();
    public final PointF leftCheeck = new PointF();
    public final PointF rightCheeck = new PointF();
    public final PointF noseBase = new PointF();
    public final PointF mouthLeft = new PointF();
    public final PointF mouthRight = new PointF();
    public final ArrayList<PointF> contourDebug = new ArrayList<>(36);
}
