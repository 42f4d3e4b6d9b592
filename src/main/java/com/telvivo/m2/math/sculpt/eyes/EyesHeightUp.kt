/*
 * Pushes a mesh point, stored as x and y in a flat array, away from start by its own offset from
 * start. The push is weighted by a bell curve of that offset after it is rotated by the face angle
 * and scaled by the lens size. initangle caches the cosine and sine that both distortion methods
 * use for the rotation. distortionA uses the A lens size and distortionB the B lens size.
 */
package com.telvivo.m2.math.sculpt.eyes

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.math.FormulaEffect

class EyesHeightUp : FormulaEffect() {

    init {
        prioritySort = 2
    }

    /**
     * The angle argument is ignored. After super runs, this.angle is replaced by faceAngle + PI,
     * so the cached cosine and sine depend on faceAngle alone.
     */
    override fun initangle(angle: Float) {
        super.initangle(1.57f)
        this.angle = 0.0
        this.angle += baseSculptConfig.faceAngle + Math.PI
        cosFaceAngle = Math.cos(this.angle)
        sinFaceAngle = Math.sin(this.angle)
    }

    override fun distortionA(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        start: Vector
    ) {
        val x = start.x - array[xIndex]
        val y = start.y - array[yIndex]
        // offset rotated by the face angle and scaled by the lens size
        val rx = (cosFaceAngle * x - sinFaceAngle * y) * baseSculptConfig.lensSizeWidthA
        val ry = (cosFaceAngle * y + sinFaceAngle * x) * baseSculptConfig.lensSizeHeightA
        // For positive distSquareA, the weight is 1 when the point lies on start and falls toward
        // 0 as the scaled offset grows.
        var hut =
            (Math.exp(-(ry * ry + rx * rx) / distSquareA)).toFloat()
        // smoothstep, clamped at 1
        hut = if (hut > 1) 1f else hut * hut * (3 - 2 * hut)
        hut = hut * hut * baseSculptConfig.distortionMight
        // Both rows use the x and y captured above, so the new x does not feed the y update. With
        // an identity matrix and weight w, the point moves by w times (point − start), away from
        // start.
        array[xIndex] -= rotateStrenghtMatrix2x2[0][0] * x * hut + rotateStrenghtMatrix2x2[0][1] * y * hut
        array[yIndex] -= rotateStrenghtMatrix2x2[1][0] * x * hut + rotateStrenghtMatrix2x2[1][1] * y * hut
    }

    override fun distortionB(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        start: Vector
    ) {
        val x = start.x - array[xIndex]
        val y = start.y - array[yIndex]
        // offset rotated by the face angle and scaled by the lens size
        val rx = (cosFaceAngle * x - sinFaceAngle * y) * baseSculptConfig.lensSizeWidthB
        val ry = (cosFaceAngle * y + sinFaceAngle * x) * baseSculptConfig.lensSizeHeightB
        var hut =
            (Math.exp(-(ry * ry + rx * rx) / distSquareA)).toFloat()
        // smoothstep, clamped at 1
        hut = if (hut > 1) 1f else hut * hut * (3 - 2 * hut)
        hut = hut * hut * baseSculptConfig.distortionMight
        array[xIndex] -= rotateStrenghtMatrix2x2[0][0] * x * hut + rotateStrenghtMatrix2x2[0][1] * y * hut
        array[yIndex] -= rotateStrenghtMatrix2x2[1][0] * x * hut + rotateStrenghtMatrix2x2[1][1] * y * hut
    }
}
