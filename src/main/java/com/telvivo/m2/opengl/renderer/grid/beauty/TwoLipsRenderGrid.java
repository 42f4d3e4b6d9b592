/*
 * Visits the same rows as OneLipsRenderGrid across the full width, moving each vertex with
 * distortionA around the left center and then distortionB around the right.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import com.telvivo.m2.math.FormulaEffect;

public final class TwoLipsRenderGrid extends BeautyRenderGrid {

    public TwoLipsRenderGrid(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        // E.g. row 20 and top 0.3 give 14; Math.abs keeps it non-negative when top exceeds 1.
        float startRow = Math.abs(row - getEffect().baseBeautyConfig.faceBoundingBox.top * row);
        index = (int) (6 * column) * (int) startRow;
        for (float i = startRow; i < row; i += 1.0F) {
            for (int j = 0; j < column; ++j) {
                for (int g = 0; g <= 5; g += 1) {
                    ++index;
                    ++index;
                    // Both calls get the same array slots, so whatever distortionA writes there is
                    // what distortionB reads; swapping them changes the result.
                    getEffect().distortionA(vertexArray, index - 2, index - 1, leftCenter);
                    getEffect().distortionB(vertexArray, index - 2, index - 1, rightCenter);
                }
            }
        }
    }
}
