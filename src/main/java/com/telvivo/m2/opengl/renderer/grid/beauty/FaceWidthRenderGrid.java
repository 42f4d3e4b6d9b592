/*
 * Warps only the vertices that pass three tests: the effect's oval A around the left center, its
 * oval B around the right center, and a central oval scaled by the config's oval size around their
 * midpoint. Those vertices are moved by distortionA relative to the midpoint. All others are left
 * unchanged.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;
import com.telvivo.m2.math.beauty.BeautyOval;

public final class FaceWidthRenderGrid extends BeautyRenderGrid {

    public FaceWidthRenderGrid(FormulaEffect mEffect) {
        super(mEffect);
    }

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
        this.startIndex();
        // Midpoint of the two centers; e.g. (0.4, 0.5) and (0.6, 0.5) give (0.5, 0.5).
        Vector2 centerPoint = new Vector2( (leftCenter.x + rightCenter.x)/ 2, (leftCenter.y + rightCenter.y) / 2);
        for (int i = 0; i < row; ++i) {
            for (int j = 0; j < column; ++j) {
                for (int g = 0; g <= 5; g += 1) {
                    ++index;
                    ++index;
                    // Read for each vertex; an ovalWidth or ovalHeight of zero makes dx or dy
                    // infinite or NaN.
                    BeautyOval ovalCenter = getEffect().baseBeautyConfig.ovalCenter;
                    // Offset from the midpoint in oval units; e.g. ovalWidth 0.2 and a vertex 0.1
                    // right of the midpoint give dx 0.5.
                    float dx = (vertexArray[index - 2] - centerPoint.x) / ovalCenter.ovalWidth;
                    float dy = (vertexArray[index - 1] - centerPoint.y) / ovalCenter.ovalHeight;
                    boolean insideCenterOval = Analytic.dot(dx, dx, dy, dy) < 1.0;
                    if(getEffect().isInOvalA(vertexArray[index - 2], vertexArray[index - 1], leftCenter) && getEffect().isInOvalB(vertexArray[index - 2], vertexArray[index - 1], rightCenter) && insideCenterOval) {
                        getEffect().distortionA(vertexArray, index - 2, index - 1, centerPoint);
                    }
                }
            }
        }
    }
}
