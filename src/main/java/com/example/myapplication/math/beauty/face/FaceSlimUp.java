/*
 * Shifts coordinates of a flat map along a tilted direction on each side of pt.
 * setBaseBeautyConfig caches the cosine and sine of faceAngle plus 0.5 rad. distortionA and
 * distortionB scale widthPadding and heightPadding by these values to build a left or right
 * offset. They then add that offset with a Gaussian falloff over distSquareA or distSquareB,
 * followed by a second term that depends on the point's offset from pt.
 */
package com.example.myapplication.math.beauty.face;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;
import com.telvivo.m2.math.beauty.BaseBeautyConfig;

import org.jetbrains.annotations.NotNull;

import kotlin.NotImplementedError;

public final class FaceSlimUp extends FormulaEffect {

    /**
     * These hold the cosine and sine of faceAngle + 0.5 rad. With faceAngle 0 they are about 0.878
     * and 0.479, and they stay 0 until setBaseBeautyConfig runs.
     */
    public float stepCos;
    public float stepSin;

    @Override
    public void setBaseBeautyConfig(BaseBeautyConfig baseBeautyConfig) {
        super.setBaseBeautyConfig(baseBeautyConfig);
        stepCos = (float) Math.cos(0.5 + baseBeautyConfig.faceAngle);
        stepSin = (float) Math.sin(0.5 + baseBeautyConfig.faceAngle);
    }

    @Override
    public Vector2 distortion(Vector2 p, Vector2 c, Vector2 s) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }


    @Override
    public void distortionA(@NotNull float[] distortionMap, int x, int y, @NotNull Vector2 pt) {

        float x50l = pt.x - baseBeautyConfig.widthPadding * stepCos;
        float y50l = pt.y - baseBeautyConfig.heightPadding * stepSin;
        float x50r = pt.x, y50r = pt.y;

        // The offset here is (-widthPadding·stepCos, -heightPadding·stepSin).
        float sdx = x50l - x50r;
        float sdy = y50l - y50r;

        // dx, dy and r come from the unmodified map values, so both updates use the original
        // position.
        float dx = pt.x - distortionMap[x];
        float dy = pt.y - distortionMap[y];


        float r = Analytic.distance(distortionMap[x], distortionMap[y], pt.x, pt.y);
        // The weight is 1 at pt and e^-1 ≈ 0.37 where r² equals distSquareA.
        float sp = (float) Math.exp(-r * r / (distSquareA));

        distortionMap[x] = distortionMap[x] + baseBeautyConfig.distortionMight * sp * sdx;
        distortionMap[y] = distortionMap[y] + baseBeautyConfig.distortionMight * sp * sdy;

        // This second step adds might·sp·sdx·dy to x and subtracts might·sp·sdy·dx from y, so it
        // grows with the point's distance from pt along the other axis.
        distortionMap[x] = distortionMap[x] - baseBeautyConfig.distortionMight * sp * sdx * (-dy);
        distortionMap[y] = distortionMap[y] - baseBeautyConfig.distortionMight * sp * sdy * (dx);

    }

    @Override
    public void distortionB(@NotNull float[] distortionMap, int x, int y, @NotNull Vector2 pt) {

        float x50l = pt.x, x50r = pt.x + baseBeautyConfig.widthPadding * stepCos;
        float y50l = pt.y, y50r = pt.y - baseBeautyConfig.heightPadding * stepSin;

        // This mirrors the x part of side A to +widthPadding·stepCos while keeping the y part at
        // -heightPadding·stepSin.
        float sdx = x50r - x50l;
        float sdy = y50r - y50l;

        float dx = pt.x - distortionMap[x];
        float dy = pt.y - distortionMap[y];

        float r = Analytic.distance(distortionMap[x], distortionMap[y], pt.x, pt.y);
        float sp = (float) Math.exp(-r * r / (distSquareB));

        distortionMap[x] = distortionMap[x] + baseBeautyConfig.distortionMight * sp * sdx;
        distortionMap[y] = distortionMap[y] + baseBeautyConfig.distortionMight * sp * sdy;

        distortionMap[x] = distortionMap[x] - baseBeautyConfig.distortionMight * sp * sdx * (-dy);
        distortionMap[y] = distortionMap[y] - baseBeautyConfig.distortionMight * sp * sdy * (dx);

    }


}
