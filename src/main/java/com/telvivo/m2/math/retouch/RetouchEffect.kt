/*
 * Declares a FormulaEffect subclass built with the base class's no-argument constructor, unlike
 * HairEffect, and overrides the same two distortion methods.
 */
package com.telvivo.m2.math.retouch

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect

/**
 * retouch effect
 */
class RetouchEffect : FormulaEffect() {

    override fun distortionA(array: FloatArray, offset: Int, step: Int, vector: Vector?) {
        TODO("Not yet implemented")
    }

    override fun distortionB(array: FloatArray, offset: Int, step: Int, vector: Vector?) {
        TODO("Not yet implemented")
    }
}
