/*
 * Lips variant of BeautyPositions; the base constructor turns the right and left points into
 * vectors.
 */
package com.telvivo.m2.math;

import android.graphics.PointF;

import com.telvivo.m2.math.beauty.BeautyPositions;

public final class BeautyLipsPositions extends BeautyPositions {
    public BeautyLipsPositions(PointF rightPoint, PointF leftPoint) {
        super(rightPoint, leftPoint);
    }
}
