/*
 * Adds the bags program's uniform locations to the shared base effect. It also computes, once, the
 * two scalar inputs that BagsUniformsAction uploads on each draw: the viewport size as a vec2 and
 * a blur radius.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Impl
import com.telvivo.m2.rendering.model.shaders.ShadersSources

import java.nio.FloatBuffer

class BeautifyBagsEffect(
    sources: ShadersSources,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val medianFilter: MedianFilterV1Impl,
    relativeBoundingBox: FaceMeshBoundingBox,
    faceMeshModel: FaceMeshModel
): BeautifyBaseEffect(
    viewportWidth = viewportWidth,
    viewportHeight = viewportHeight,
    imageSize = imageSize,
    sources = sources
) {
    /**
     * These run after the base init has linked program. A name the shader lacks returns -1, and GL
     * ignores uniform calls on location -1.
     */
    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uBagsMask")
    val maskColorUniformHandle = GLES20.glGetUniformLocation(program, "uMaskColor")
    val median30UniformHandle = GLES20.glGetUniformLocation(program, "uMedian30")

    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")

    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    val blurRadiusHandle = GLES20.glGetUniformLocation(program, "uBlurRadius")
    val resolution: FloatBuffer = FloatBuffer.allocate(2)

    /**
     * Fills the buffer, then flips it so position is 0 and limit is 2. For example, 1080 by 1920
     * gives (1080.0, 1920.0) for glUniform2fv.
     */
    init {
        resolution.apply {
            position(0)
            put(viewportWidth.toFloat())
            put(viewportHeight.toFloat())
            flip()
        }
    }

    /**
     * Computed once from base 25 through scaleByModel, so it stays fixed for the life of this
     * instance.
     */
    val blurRadius = faceMeshModel.scaleByModel(relativeBoundingBox, 25.0f)
}
