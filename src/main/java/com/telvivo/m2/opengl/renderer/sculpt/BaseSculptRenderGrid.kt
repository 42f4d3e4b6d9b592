/*
 * Shared state for grid passes over a flat positions array: startIndex resets index and copies
 * both face centers from the effect's config.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect

abstract class BaseSculptRenderGrid {
    lateinit var effect: FormulaEffect
    var leftCenter: Vector = Vector(0f)
    var rightCenter: Vector = Vector(0f)
    var index = 0

    constructor(effect: FormulaEffect) {
        this.effect = effect
    }

    /**
     * Leaves effect uninitialised, so startIndex throws unless effect is set first.
     */
    constructor()

    abstract fun drawGrid(positions: FloatArray, height: Float, width: Float)

    fun startIndex() {
        index = 0
        leftCenter = effect.baseSculptConfig.positions!!.leftCenter
        rightCenter = effect.baseSculptConfig.positions!!.rightCenter
    }
}
