/*
 * Applies distortionB around the right center across the full width, but only to rows from a start
 * derived from the face box's top through the last row.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import com.telvivo.m2.math.FormulaEffect;

public final class OneLipsRenderGrid extends BeautyRenderGrid {

    public OneLipsRenderGrid(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        // Equals row * (1 - top); e.g. row 20 and top 0.3 give 14, so rows 14 to 19 are visited.
        // Math.abs keeps it non-negative when top exceeds 1.
        float startRow = Math.abs(row - getEffect().baseBeautyConfig.faceBoundingBox.top * row);
        // The fraction of startRow is dropped; e.g. column 10 and startRow 14 give a starting
        // index of 840.
        index = (int) (6 * column) * (int) startRow;
        for (float i = startRow; i < row; i += 1.0F) {
            for (int j = 0; j < column; ++j) {
                for (int g = 0; g <= 5; g += 1) {
                    ++index;
                    ++index;
                    getEffect().distortionB(vertexArray, index - 2, index - 1, rightCenter);
                }
            }
        }
    }
}
