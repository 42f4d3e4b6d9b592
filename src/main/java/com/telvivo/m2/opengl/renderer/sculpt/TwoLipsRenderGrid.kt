/*
 * Applies distortionA around the left center and then distortionB around the right center to the
 * same x and y of each 4-float record.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.math.FormulaEffect

class TwoLipsRenderGrid(effect: FormulaEffect) : BaseSculptRenderGrid(effect) {
    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        startIndex()

        val offsetTopX = width * effect.baseSculptConfig.faceBoundingBox.right
        val offsetTopY = height

        index = 0

        // The outer loop counts columns and the inner one rows, but index just advances 4 per
        // record, so only the total ceil(offsetTopX) × ceil(height) cells set how far it reaches.
        var w = 0
        while (w < offsetTopX) {
            var h = 0
            while (h < offsetTopY) {
                for (i in 0..5) {
                    val x = index
                    val y = index + 1
                    index += 4
                    effect.distortionA(positions, x, y, leftCenter)
                    effect.distortionB(positions, x, y, rightCenter)
                }
                h++
            }
            w++
        }
    }
}
