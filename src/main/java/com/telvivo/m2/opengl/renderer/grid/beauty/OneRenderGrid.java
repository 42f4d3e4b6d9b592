/*
 * Applies distortionB around the right center to a block of cells. Rows run from a start derived
 * from the face box's top to the last row. Columns run from zero to the box's right edge scaled by
 * the column count.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import android.graphics.RectF;

import com.telvivo.m2.math.FormulaEffect;

public final class OneRenderGrid extends BeautyRenderGrid {

    public OneRenderGrid(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        RectF rect = getEffect().baseBeautyConfig.faceBoundingBox;
        // E.g. row 20 and top 0.25 give startRow 15.
        float startRow = row - rect.top * row;
        // E.g. right 0.5 and column 10 give 5.0, so j runs 0 to 4.
        float mColumns = rect.right * column;
        index = (int) (6 * column) * (int) startRow;
        for (float i = startRow; i < row; i += 1.0F) {
            for (int j = 0; j < mColumns; ++j) {
                for (int g = 0; g <= 5; g += 1) {
                    ++index;
                    ++index;
                    getEffect().distortionB(vertexArray, index - 2, index - 1, rightCenter);
                }
            }
        }
    }
}
