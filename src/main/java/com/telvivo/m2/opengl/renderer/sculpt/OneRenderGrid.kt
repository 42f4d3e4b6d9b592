/*
 * Applies distortionB around the right center to consecutive 4-float records, 6 per cell, over
 * columns limited by the face box's right edge.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.math.FormulaEffect

class OneRenderGrid(effect: FormulaEffect) : BaseSculptRenderGrid(effect) {
    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        startIndex()

        // index keeps running across rows, so each row consumes 24 floats per visited column;
        // positions must be long enough.
        val offsetTopX = width * effect.baseSculptConfig.faceBoundingBox.right
        val offsetTopY = height

        var h = 0f

        index = 0

        while (h < offsetTopY) {
            var w = 0
            while (w < offsetTopX) {
                for (i in 0..5) {
                    effect.distortionB(positions, index++, index++, rightCenter)
                    index += 2
                }
                w++
            }
            h++
        }
    }
}
