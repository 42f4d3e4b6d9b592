/*
 * Declares a FormulaEffect subclass bound to SurfaceEffectType.Hair that overrides distortionA and
 * distortionB, which take a float array, an offset, a step and an optional Vector.
 */
package com.telvivo.m2.math.hair

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect
import com.telvivo.m2.math.SurfaceEffectType

class HairEffect : FormulaEffect(SurfaceEffectType.Hair){
    override fun distortionA(array: FloatArray, offset: Int, step: Int, vector: Vector?) {
        TODO("Not yet implemented")
    }

    override fun distortionB(array: FloatArray, offset: Int, step: Int, vector: Vector?) {
        TODO("Not yet implemented")
    }

}
