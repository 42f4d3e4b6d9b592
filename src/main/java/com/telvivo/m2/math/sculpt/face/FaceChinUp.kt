/*
 * Moves points away from a chin anchor using a weight built from two Gaussian falloffs;
 * distortionB does all the work and distortionA leaves points alone. initangle fixes the angle and
 * caches its cosine and sine, setBaseSculptConfig picks chinPadding by orientation, and
 * distortionB reads both, together with the shared config and rotateStrenghtMatrix2x2, to shift
 * array[x] and array[y] in place.
 */
package com.telvivo.m2.math.sculpt.face

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import com.telvivo.m2.math.sculpt.BaseSculptConfig
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

class FaceChinUp : FormulaEffect() {

    /**
     * Shifts the centre of the second falloff (r2) along y; it stays 0.1 until setBaseSculptConfig
     * replaces it.
     */
    @JvmField
    var chinPadding: Float = 0.1f


    init {
        str = 1f
    }

    // The passed angle is ignored; the chin effect always uses a fixed angle
    override fun initangle(angle: Float) {
        super.initangle(1.57f)

        // These cached values drive the rotation that both r1 and r2 apply in distortionB.
        cosFaceAngle = cos(this.angle)
        sinFaceAngle = sin(this.angle)
    }

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {

    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, start: Vector) {
        val cutX = start.x - array[x]
        val cutY = start.y - array[y]
        val lh = baseSculptConfig.lensSizeHeight
        val lw = baseSculptConfig.lensSizeWidth

        val r1 =
            sqrt(
                (lh * (cosFaceAngle * cutX - sinFaceAngle * cutY) * ((lh * (cosFaceAngle * cutX - sinFaceAngle * cutY))) +
                (lw * ((sinFaceAngle * cutX) + (cosFaceAngle * cutY)) * (lw * ((sinFaceAngle * cutX) + (cosFaceAngle * cutY))))))
        val r2 =
            sqrt(
                (lh * (cosFaceAngle * cutX - sinFaceAngle * (cutY + chinPadding)) * ((lh * (cosFaceAngle * cutX - sinFaceAngle * (cutY + chinPadding)))) +
                (lw * ((sinFaceAngle * cutX) + (cosFaceAngle * (cutY + chinPadding))) * (lw * ((sinFaceAngle * cutX) + (cosFaceAngle * (cutY + chinPadding)))))))

        val t1 = exp(-r1 * r1 / (baseSculptConfig.ovalRight.ovalWidth)).toFloat()
        val t = exp(-4.0 * r2 * r2 / (baseSculptConfig.ovalRight.ovalHeight)).toFloat()

        val t_s = MathHelper.smoothStep(t1)
        val t_x = MathHelper.smoothStep(t)


        // dis grows with t_s, which fades away from start, and drops to zero wherever t_x is 1,
        // near the padded centre of r2, so the push forms a band rather than a single peak.
        var dis = baseSculptConfig.distortionMight * 2 * ((1.0f - t_x * t_x) * (t_s * t_s))

        val dx = cutX * (dis)
        val dy = cutY * (dis)


        val disX =
            rotateStrenghtMatrix2x2[0][0] * dx + rotateStrenghtMatrix2x2[0][1] * dy
        val disY =
            rotateStrenghtMatrix2x2[1][0] * dx + rotateStrenghtMatrix2x2[1][1] * dy
        array[x] -= disX
        array[y] -= disY

    }

    override fun setBaseSculptConfig(baseSculptConfig: BaseSculptConfig) {
        super.setBaseSculptConfig(baseSculptConfig)
        // A portrait config gets 0.2, which moves the centre of r2 twice as far as the landscape
        // value.
        chinPadding = if (baseSculptConfig.isLandScape) 0.1f else  0.2f
    }

}
