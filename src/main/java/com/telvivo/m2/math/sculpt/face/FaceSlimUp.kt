/*
 * Applies two mirrored pulls around each anchor, each toward a spot offset by widthPadding and
 * heightPadding along a direction 0.5 rad past faceAngle. setBaseSculptConfig must run first so
 * that stepCos and stepSin hold that direction; distortionA then pulls toward the left spot using
 * distSquareA, and distortionB toward the right spot using distSquareB.
 */
package com.telvivo.m2.math.sculpt.face

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import com.telvivo.m2.math.sculpt.BaseSculptConfig
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

class FaceSlimUp : FormulaEffect() {
    /**
     * Both values are zero until setBaseSculptConfig runs, which puts both spots on the anchor and
     * makes every pull zero.
     */
    @JvmField
    var stepCos: Float = 0f
    @JvmField
    var stepSin: Float = 0f


    override fun setBaseSculptConfig(baseSculptConfig: BaseSculptConfig) {
        super.setBaseSculptConfig(baseSculptConfig)
        // With faceAngle 0, stepCos = cos 0.5 ≈ 0.878 and stepSin = sin 0.5 ≈ 0.479.
        stepCos = cos(baseSculptConfig.faceAngle + 0.5).toFloat()
        stepSin = sin(0.5 + baseSculptConfig.faceAngle).toFloat()
    }

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
        val px = array[x]
        val py = array[y]

        val pxL = start.x - stepCos * baseSculptConfig.widthPadding
        val pyL = start.y - stepSin * baseSculptConfig.heightPadding

        val kuX = pxL - start.x
        val kuY = pyL - start.y

        val dis = MathHelper.distance(px, py, start.x, start.y)
        val t = exp(-dis * dis / distSquareA)

        array[x] += kuX * t * baseSculptConfig.distortionMight
        array[y] += kuY * t * baseSculptConfig.distortionMight

        array[x] -= baseSculptConfig.distortionMight * kuX * -(start.y - py) * t
        array[y] -= baseSculptConfig.distortionMight * kuY * (start.x - px) * t
    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, start: Vector) {
        // cutX equals start.x - px, the same term that distortionA writes out in its last line.
        val cutX = start.x - array[x]

        val px = array[x]
        val py = array[y]

        val pxL = start.x + stepCos * baseSculptConfig.widthPadding
        val pyL = start.y - stepSin * baseSculptConfig.heightPadding

        val kuX = pxL - start.x
        val kuY = pyL - start.y

        val dis = MathHelper.distance(px, py, start.x, start.y)
        val t = exp(-dis * dis / distSquareB)

        array[x] += kuX * t * baseSculptConfig.distortionMight
        array[y] += kuY * t * baseSculptConfig.distortionMight

       array[x] -= baseSculptConfig.distortionMight * kuX * -(start.y - py) * t
       array[y] -= baseSculptConfig.distortionMight * kuY * cutX * t
    }

}
