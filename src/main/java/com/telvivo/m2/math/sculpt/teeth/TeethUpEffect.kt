/*
 * Does nothing: both distortion methods are empty, and both oval tests return false for any point.
 */
package com.telvivo.m2.math.sculpt.teeth

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect

class TeethUpEffect : FormulaEffect() {
    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, face: Vector?) {
    }

    override fun isInOvalA(cX: Float, cY: Float, face: Vector?): Boolean {
        return false
    }

    override fun isInOvalB(cX: Float, cY: Float, face: Vector?): Boolean {
        return false
    }

}
