/*
 * Declares a lips effect as a FormulaEffect subclass with its own distortionA and distortionB
 * overrides.
 */
package com.telvivo.m2.math.sculpt.lips

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect

class LipsHeightUp: FormulaEffect(){
    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
        TODO("Not yet implemented")
    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, pointInOval: Vector?) {
        TODO("Not yet implemented")
    }

}
