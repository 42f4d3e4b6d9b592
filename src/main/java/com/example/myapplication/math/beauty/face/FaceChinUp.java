/*
 * Reshapes the chin area of a flat coordinate map. distortionB reads the coordinate pair at
 * indices x and y and weighs it by two elliptical Gaussians: one centred on sourcePoint, minus one
 * whose centre is offset by chinPadding along y. It then shifts the pair by the weighted offset to
 * sourcePoint, passed through rotateStrenghtMatrix2x2. chinPadding comes from setBaseBeautyConfig,
 * and the angle terms come from initangle.
 */
package com.example.myapplication.math.beauty.face;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;
import com.telvivo.m2.math.beauty.BaseBeautyConfig;
import com.telvivo.m2.math.beauty.BeautyOval;

import org.jetbrains.annotations.NotNull;

import kotlin.NotImplementedError;

public final class FaceChinUp extends FormulaEffect {
    /**
     * This is the default padding. Every setBaseBeautyConfig call replaces it with 0.1 in
     * landscape and 0.2 otherwise.
     */
    public float chinPadding = 0.1f;

    public FaceChinUp() {
        this.str = 1f;
    }

    @Override
    public void initangle(float angle) {
        // The chin effect always uses a fixed angle instead of the given one
        super.initangle(1.57f);
        // The cosine and sine are recomputed from this.angle after the super call, so they follow
        // the angle the base stored rather than the ignored argument.
        cosFaceAngle = Math.cos(this.angle);
        sinFaceAngle = Math.sin(this.angle);
    }

    @Override
    public void setBaseBeautyConfig(BaseBeautyConfig baseBeautyConfig) {
        super.setBaseBeautyConfig(baseBeautyConfig);
        this.chinPadding = baseBeautyConfig.isLandScape ? 0.1f : 0.2f;
    }

    @Override
    public Vector2 distortion(Vector2 p, Vector2 c, Vector2 s) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void distortionA(@NotNull float[] bitmapMap, int x, int y, @NotNull Vector2 sourcePoint) {

    }

    @Override
    public void distortionB(@NotNull float[] bitmapMap, int x, int y, @NotNull Vector2 sourcePoint) {
        float xFloat = bitmapMap[x];
        float yFloat = bitmapMap[y];
        float dx = sourcePoint.x - xFloat;
        float dy = sourcePoint.y - yFloat;
        // p1 is the offset rotated by the face angle and scaled by lens height and width, so d1 is
        // an elliptical distance from sourcePoint.
        double p1a = baseBeautyConfig.lensSizeHeight * (cosFaceAngle * dx - sinFaceAngle * dy);
        double p1b = baseBeautyConfig.lensSizeWidth * (cosFaceAngle * dy + sinFaceAngle * dx);
        // d2 repeats that distance with dy shifted by chinPadding before rotation, which gives a
        // second ellipse displaced from sourcePoint.
        double d2a = baseBeautyConfig.lensSizeHeight * (cosFaceAngle * dx - sinFaceAngle * (dy + chinPadding));
        double d2b = baseBeautyConfig.lensSizeWidth * (cosFaceAngle * (dy + chinPadding) + dx * sinFaceAngle);

        BeautyOval ovalRight = baseBeautyConfig.ovalRight;

        float ovalWidth = ovalRight.ovalWidth;
        float ovalHeight = ovalRight.ovalHeight;
        double d1 = Math.sqrt(p1a * p1a + p1b * p1b);
        double d2 = Math.sqrt(d2a * d2a + d2b * d2b);
        // pct decays with d1 against ovalWidth, and pct2 decays four times faster with d2 against
        // ovalHeight. For example, d2² = ovalHeight / 4 gives pct2 = e^-1 ≈ 0.37.
        double pct = Math.exp(-d1 * d1 / ovalWidth);
        double pct2 = Math.exp(-4.0f * d2 * d2 / ovalHeight);

        float pct2a = Analytic.smoothstep((float) pct);
        float pct2b = Analytic.smoothstep((float) pct2);

        // The weight peaks where the first smoothed Gaussian is high and the second is low, and it
        // is zero wherever the smoothed pct2 reaches 1. The factor 2 doubles distortionMight.
        float python_double_smooth = 2.0f * baseBeautyConfig.distortionMight * pct2a * pct2a * (1.0f - pct2b * pct2b);
        float px = python_double_smooth * dx;
        float py = python_double_smooth * dy;
        float xShiftRight = rotateStrenghtMatrix2x2[0][0] * px + rotateStrenghtMatrix2x2[0][1] * py;
        float yShiftRight = rotateStrenghtMatrix2x2[1][0] * px + rotateStrenghtMatrix2x2[1][1] * py;
        // Subtracting a multiple of (sourcePoint − current) moves the stored coordinate by the
        // matrix-transformed weighted offset, in place.
        bitmapMap[x] -= xShiftRight;
        bitmapMap[y] -= yShiftRight;

    }

}
