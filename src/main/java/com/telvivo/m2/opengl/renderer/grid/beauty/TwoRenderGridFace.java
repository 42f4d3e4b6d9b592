/*
 * Applies both distortions, distortionA around the left center and then distortionB around the
 * right, to every row. Columns stop at the box's right edge, and the index starts at zero as set
 * by startIndex.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import android.graphics.RectF;

import com.telvivo.m2.math.FormulaEffect;

public final class TwoRenderGridFace extends BeautyRenderGrid {

    public TwoRenderGridFace(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        RectF rect = getEffect().baseBeautyConfig.faceBoundingBox;
        // E.g. column 10 and right 0.65 give 6.5, so j runs 0 to 6, seven cells per row.
        float ccolumn = column * rect.right;
        for (int i = 0; i < row; ++i) {
            for (int j = 0; j < ccolumn; ++j) {
                for (int g = 0; g <= 5; g += 1) {
                    ++index;
                    ++index;
                    // Order matters: distortionB reads the slots after distortionA has had them.
                    getEffect().distortionA(vertexArray, index - 2, index - 1, leftCenter);
                    getEffect().distortionB(vertexArray, index - 2, index - 1, rightCenter);
                }
            }
        }
    }
}
