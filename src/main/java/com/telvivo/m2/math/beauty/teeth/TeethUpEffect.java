package com.telvivo.m2.math.beauty.teeth;

import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

/**
 * Both vertex passes do nothing and both oval tests return false. The point form returns
 * originPoint unmoved.
 */
public final class TeethUpEffect extends FormulaEffect {
    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }

    @Override
    public boolean isInOvalA(float x, float y, Vector2 center) {
        return false;
    }

    @Override
    public boolean isInOvalB(float x, float y, Vector2 center) {
        return false;
    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        return originPoint;
    }
}
