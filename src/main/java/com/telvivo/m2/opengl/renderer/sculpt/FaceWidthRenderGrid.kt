/*
 * Pulls vertices toward the midpoint of the two face centers, but only those inside both ovals and
 * passing isInHalfCenter. It walks 4-float records, 6 per cell, reading x and y from the first two
 * floats of each.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect

class FaceWidthRenderGrid(effect: FormulaEffect) : BaseSculptRenderGrid(effect) {
    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        startIndex()

        // E.g. centers (0.3, 0.5) and (0.7, 0.5) give (0.5, 0.5).
        val centerPoint = Vector(
            (leftCenter.x + rightCenter.x) / 2f,
            (leftCenter.y + rightCenter.y) / 2f
        )

        var w = 0
        while (w < height) {
            var h = 0
            while (h < width) {
                for (i in 0..5) {
                    // coerceAtMost pins reads past the end to the last element, so a short array
                    // repeats that value instead of throwing.
                    val x = index++.coerceAtMost(positions.size - 1)
                    val y = index++.coerceAtMost(positions.size - 1)
                    val isInHalfCenter = effect.isInHalfCenter(positions[x], positions[y], centerPoint)
                    if (effect.isInOvalA(positions[x], positions[y], leftCenter) &&
                        effect.isInOvalB(positions[x], positions[y], rightCenter) &&
                        isInHalfCenter
                    ) {
                        effect.distortionA(positions, x, y, centerPoint)
                    }
                    index += 2
                }
                h++
            }
            w++
        }
    }
}
