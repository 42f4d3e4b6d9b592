/*
 * Applies distortionA then distortionB to each 4-float record, starting at the row given by the
 * face box's top edge and running 12 rows past height.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import androidx.core.math.MathUtils
import com.telvivo.m2.math.FormulaEffect

class TwoRenderGrid(effect: FormulaEffect) : BaseSculptRenderGrid(effect) {
    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        startIndex()

        val offsetTopX = width * effect.baseSculptConfig.faceBoundingBox.right
        // E.g. height 100 and top 0.3 give 70, the first row processed; h.toInt() truncates any
        // fraction.
        val offsetTopY = height - effect.baseSculptConfig.faceBoundingBox.top * height

        var h = offsetTopY
        var w = .0f

        // The start is 24 × width floats per row times the row, e.g. width 10 at row 70 gives 16800.
        index = (24f * width).toInt() * h.toInt()

        // Each row visits ceil(offsetTopX) cells of 24 floats, continuing from the start row;
        // clamped reads make rows beyond the array reuse its end elements.
        while (h < height + 12f) {
            while (w < offsetTopX) {
                for (i in 0..5) {
                    val x = MathUtils.clamp(index++, 0, positions.size - 1)
                    val y = MathUtils.clamp(index++, 0, positions.size - 1)
                    index += 2
                    effect.distortionA(
                        positions,
                        x,
                        y,
                        leftCenter
                    )
                    effect.distortionB(
                        positions,
                        x,
                        y,
                        rightCenter
                    )
                }
                w++
            }
            // Resetting w is what lets every row after the first run its column loop.
            w = .0f
            h++
        }
    }
}
