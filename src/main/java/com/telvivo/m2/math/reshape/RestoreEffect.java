/*
 * Moves nothing: distortion returns originPoint unmoved, isValid accepts every point, and both
 * vertex passes leave the array untouched. The constructor passes 0.012f, 0.3f and the Restore
 * type to the base class.
 */
package com.telvivo.m2.math.reshape;

import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.math.Vector2;

public class RestoreEffect extends FormulaEffect {
    public RestoreEffect() {
        super(0.012f, 0.3f, SurfaceEffectType.Restore);
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        return originPoint;
    }

    @Override
    public boolean isValid(Vector2 originPoint, Vector2 size) {
        return true;
    }

    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }
}
