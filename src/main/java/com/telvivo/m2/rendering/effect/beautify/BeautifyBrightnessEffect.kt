/*
 * Adds the brightness program's eye mask, color and saturation-color sampler locations to the base
 * effect. It also holds a viewport-size vec2 and a blur radius, which BrightnessUniformsAction
 * uploads on each draw.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.model.shaders.ShadersSources

import java.nio.FloatBuffer

class BeautifyBrightnessEffect(
    sources: ShadersSources,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    relativeBoundingBox: FaceMeshBoundingBox,
    faceMeshModel: FaceMeshModel
): BeautifyBaseEffect(
    viewportWidth = viewportWidth,
    viewportHeight = viewportHeight,
    imageSize = imageSize,
    sources = sources
) {
    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uEyesMask")

    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")
    val saturationColorUniformHandle = GLES20.glGetUniformLocation(program, "uSaturationColor")

    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    val blurRadiusHandle = GLES20.glGetUniformLocation(program, "uBlurRadius")
    val resolution: FloatBuffer = FloatBuffer.allocate(2)

    /**
     * After the flip, the buffer holds width then height with a limit of 2, ready for
     * glUniform2fv.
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
     * Fixed at construction from base 50 through scaleByModel, which is twice the base used by the
     * bags effect.
     */
    val blurRadius = faceMeshModel.scaleByModel(relativeBoundingBox, 50.0f)
}
