/*
 * Every override here throws kotlin's NotImplementedError. A caller that runs either vertex pass,
 * or asks for a displaced point, gets that error instead of a moved vertex or point, and no array
 * element is written.
 */
package com.telvivo.m2.math.beauty.lips;

import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import kotlin.NotImplementedError;

public final class LipsHeightUp extends FormulaEffect {
    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 lipsCenter) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 lipsCenter) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 lipsCenter, Vector2 scaledPoint) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
