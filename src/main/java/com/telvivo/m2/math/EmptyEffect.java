/*
 * Supplies a FormulaEffect whose distortionA and distortionB leave the array unchanged;
 * createEffect uses it for types without geometry.
 */
package com.telvivo.m2.math;

import com.telvivo.m2.core_common.model.Vector;

public final class EmptyEffect extends FormulaEffect {
    @Override
    public final void distortionA(float[] array, int x, int y, Vector start) {
    }

    @Override
    public final void distortionB(float[] array, int x, int y, Vector start) {
    }

    public EmptyEffect() {
        super(SurfaceEffectType.Empty);
    }
}
