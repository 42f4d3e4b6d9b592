/*
 * Shifts coordinates of a flat map sideways with a Gaussian falloff around pt. distortionA and
 * distortionB each read the pair at indices x and y and add a shift. Side A shifts towards
 * negative x using distortionRadiusA, and side B shifts towards positive x using
 * distortionRadiusB. Both read their scale and radii from baseBeautyConfig.
 */
package com.example.myapplication.math.beauty.face;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import org.jetbrains.annotations.NotNull;

import kotlin.NotImplementedError;

public final class FaceJawUp extends FormulaEffect {

    @Override
    public Vector2 distortion(Vector2 p, Vector2 c, Vector2 s) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }


    @Override
    public void distortionA(@NotNull float[] distortionMap, int x, int y, @NotNull Vector2 pt) {

        float x50l = pt.x - baseBeautyConfig.widthPadding, x50r = pt.x;
        float y50l = pt.y, y50r = pt.y;

        // Both endpoints share pt.y, so sdy is always zero and only x moves. sdx is -widthPadding
        // here and +widthPadding in distortionB.
        float sdx = x50l - x50r;
        float sdy = y50r - y50l;
        // dx, dy and r are taken before the map is written, so both update steps below use the
        // original position.
        float dx = pt.x - distortionMap[x];
        float dy = pt.y - distortionMap[y];
        float r = Analytic.distance(distortionMap[x], distortionMap[y], pt.x, pt.y);


        // The weight is 1 at r = 0 and e^-1 ≈ 0.37 at r equal to distortionRadiusA.
        float sp = (float) Math.exp((double) (-r * r) / (baseBeautyConfig.distortionRadiusA * baseBeautyConfig.distortionRadiusA));

        distortionMap[x] = distortionMap[x] + baseBeautyConfig.distortionMight * sp * sdx;
        distortionMap[y] = distortionMap[y] + baseBeautyConfig.distortionMight * sp * sdy;

        // Because sdy is zero, this step leaves y alone and adds might·sp·sdx·dy to x. For
        // example, might 0.1, sp 1, sdx -0.2 and dy 0.5 give -0.01.
        distortionMap[x] = distortionMap[x] - baseBeautyConfig.distortionMight * sp * sdx * (-dy);
        distortionMap[y] = distortionMap[y] - baseBeautyConfig.distortionMight * sp * sdy * (dx);

    }

    @Override
    public void distortionB(@NotNull float[] distortionMap, int x, int y, @NotNull Vector2 pt) {

        float x50l = pt.x, x50r = pt.x + baseBeautyConfig.widthPadding;
        float y50l = pt.y, y50r = pt.y;

        float sdx = x50r - x50l;
        float sdy = y50r - y50l;

        float dx = pt.x - distortionMap[x];
        float dy = pt.y - distortionMap[y];

        float r = Analytic.distance(distortionMap[x], distortionMap[y], pt.x, pt.y);
        // This is the same falloff as side A but uses distortionRadiusB, so the two sides can
        // reach different distances.
        float sp = (float) Math.exp((double) (-r * r) / (baseBeautyConfig.distortionRadiusB * baseBeautyConfig.distortionRadiusB));

        distortionMap[x] = distortionMap[x] + baseBeautyConfig.distortionMight * sp * sdx;
        distortionMap[y] = distortionMap[y] + baseBeautyConfig.distortionMight * sp * sdy;

        distortionMap[x] = distortionMap[x] - baseBeautyConfig.distortionMight * sp * sdx * (-dy);
        distortionMap[y] = distortionMap[y] - baseBeautyConfig.distortionMight * sp * sdy * ( dx);

    }


}
