/*
 * Shifts coordinates of a flat map by a rotated, Gaussian-weighted offset towards pt. The inverted
 * oval checks make isInOvalA and isInOvalB report points the base class places outside the ovals.
 * distortion returns its input point unchanged.
 */
package com.example.myapplication.math.beauty.face;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import org.jetbrains.annotations.NotNull;

public final class FaceWidthUp extends FormulaEffect {

    @Override
    public Vector2 distortion(Vector2 p, Vector2 c, Vector2 s) {
        return p;
    }

    // The effect applies outside the ovals
    @Override
    public boolean isInOvalA(float x, float y, @NotNull Vector2 pt) {
        return !super.isInOvalA(x, y, pt);
    }

    @Override
    public boolean isInOvalB(float x, float y, @NotNull Vector2 pt) {
        return !super.isInOvalB(x, y, pt);
    }

    @Override
    public void distortionA(@NotNull float[] distortionMap, int x, int y, @NotNull Vector2 pt) {
        float dxFloat = pt.x - distortionMap[x];
        float dyFloat = pt.y - distortionMap[y];
        // p1a and l1a rotate the offset by the face angle and scale it by lensSizeWidthA and
        // lensSizeHeightA, so d1 is an elliptical distance.
        double p1a = baseBeautyConfig.lensSizeWidthA * (cosFaceAngle * dxFloat - sinFaceAngle * dyFloat), l1a = baseBeautyConfig.lensSizeHeightA * (cosFaceAngle * dyFloat + sinFaceAngle * dxFloat);
        double d1 = Math.sqrt(p1a * p1a + l1a * l1a);
        // pct is 1 at pt and e^-1 ≈ 0.37 when d1² equals distSquareA. Its smoothed value, squared
        // and multiplied by distortionMight, gives the weight.
        double pct = Math.exp(-d1 * d1 / distSquareA);
        float pcta = Analytic.smoothstep((float) pct);
        float python_double_smooth = pcta * pcta * baseBeautyConfig.distortionMight;
        float px = python_double_smooth * dxFloat;
        float py = python_double_smooth * dyFloat;
        float xShiftRight = (rotateStrenghtMatrix2x2[0][0] * px + rotateStrenghtMatrix2x2[0][1] * py);
        float yShiftRight = (rotateStrenghtMatrix2x2[1][0] * px + rotateStrenghtMatrix2x2[1][1] * py);
        // Subtracting the matrix-transformed weighted offset updates the stored coordinate in
        // place.
        distortionMap[x] -= xShiftRight;
        distortionMap[y] -= yShiftRight;

    }

    @Override
    public void distortionB(@NotNull float[] distortionMap, int x, int y, @NotNull Vector2 pt) {
    }


}
