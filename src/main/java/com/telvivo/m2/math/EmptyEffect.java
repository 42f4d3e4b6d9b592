package com.telvivo.m2.math;

import com.telvivo.m2.core_common.model.Vector;

/**
 * Both distortion steps leave the position array untouched.
 */
public final class EmptyEffect extends FormulaEffect {
    @Override
    public final void distortionA(float[] positions, int numPoints, int ppp, Vector temporaryLeftV0) {
    }

    @Override
    public final void distortionB(float[] positions, int numPoints, int ppp, Vector v0) {
    }

    /**
     * Records the Empty type.
     */
    public EmptyEffect() {
        super(SurfaceEffectType.Empty);
    }
}
