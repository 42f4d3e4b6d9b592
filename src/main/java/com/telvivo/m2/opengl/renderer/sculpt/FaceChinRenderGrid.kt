/*
 * Applies distortionB around the right center to consecutive 4-float records, 6 per cell, over
 * ceil(height) × ceil(width) cells.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.math.FormulaEffect

class FaceChinRenderGrid(effect: FormulaEffect) : BaseSculptRenderGrid(effect) {
    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        startIndex()

        var w = 0
        while (w < height) {
            var h = 0
            while (h < width) {
                for (i in 0..5) {
                    // Arguments evaluate left to right, so x gets index and y gets index + 1; the
                    // += 2 skips the record's other two floats.
                    effect.distortionB(positions, index++, index++, rightCenter)
                    index += 2
                }
                h++
            }
            w++
        }
    }
}
