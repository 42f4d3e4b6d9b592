/*
 * Applies distortionA around the left center then distortionB around the right center to x and y
 * of each 4-float record, from index 0, over height rows of ceil(offsetTopX) cells.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.math.FormulaEffect

class TwoRenderGridFace(effect: FormulaEffect) : BaseSculptRenderGrid(effect) {
    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        startIndex()

        val offsetTopX = width * effect.baseSculptConfig.faceBoundingBox.right
        val offsetTopY = height

        var h = 0f
        var w = 0f

        while (h < offsetTopY) {
            while (w < offsetTopX) {
                for (i in 0..5) {
                    val x = index
                    val y = index + 1
                    index += 4
                    effect.distortionA(positions, x, y, leftCenter)
                    effect.distortionB(positions, x, y, rightCenter)
                }
                w++
            }
            // w is reset after each row; without it only the first row would run its cells.
            h++
            w = 0f
        }
    }
}
