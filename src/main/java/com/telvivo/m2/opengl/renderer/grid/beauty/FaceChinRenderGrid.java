/*
 * Applies distortionB around the right center to every vertex of the grid.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import com.telvivo.m2.math.FormulaEffect;

public final class FaceChinRenderGrid extends BeautyRenderGrid {

    public FaceChinRenderGrid(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        for (int i = 0; i < row; ++i) {
            for (int j = 0; j < column; ++j) {
                // Six vertices per cell, so a 2 by 3 grid touches 36 vertices and float slots 0 to
                // 71.
                for (int g = 0; g <= 5; g += 1) {
                    // Index is bumped first, so index - 2 and index - 1 are this vertex's x and y.
                    ++index;
                    ++index;
                    getEffect().distortionB(vertexArray, index - 2, index - 1, rightCenter);
                }
            }
        }
    }
}
