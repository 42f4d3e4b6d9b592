/*
 * Like TwoLipsRenderGrid, but rows are limited at both ends by the box's top and bottom, and
 * columns by its right edge.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import android.graphics.RectF;

import com.telvivo.m2.math.FormulaEffect;

public final class TwoRenderGrid extends BeautyRenderGrid {

    public TwoRenderGrid(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        RectF board = getEffect().baseBeautyConfig.faceBoundingBox;
        // Both row bounds use row * (1 - edge); e.g. row 20, top 0.8 and bottom 0.3 give 4 and 14,
        // so rows 4 to 13 run. If top is not above bottom, no row runs.
        float rrow = row - board.top * row;
        int endRow = (int) (row -  board.bottom * row);
        // A fractional bound still counts a partial cell: 6.5 lets j reach 6.
        float mColumns = board.right * column;
        index = (int) (6 * column) * (int) rrow;
        for (float i = rrow; i < endRow; i += 1.0F) {
            for (int j = 0; j < mColumns; ++j) {
                for (int g = 0; g <= 5; g += 1) {
                    ++index;
                    ++index;
                    // Each vertex gets distortionA before distortionB, the second reading the
                    // first's output.
                    getEffect().distortionA(vertexArray, index - 2, index - 1, leftCenter);
                    getEffect().distortionB(vertexArray, index - 2, index - 1, rightCenter);
                }
            }
        }
    }
}
