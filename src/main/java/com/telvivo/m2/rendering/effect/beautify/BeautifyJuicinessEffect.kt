/*
 * Extends the base effect with the juiciness program's locations: three mask samplers, three color
 * samplers, a lips mask sampler, an average color vec4, the viewport resolution and a blur radius.
 * JuicinessUniformsAction reads these handles and the computed values and sets them during draw.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.shaders.ShadersSources

import java.nio.FloatBuffer

class BeautifyJuicinessEffect(
    sources: ShadersSources,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val faceMeshManager: FaceMeshMaskManager,
    relativeBoundingBox: FaceMeshBoundingBox,
    faceMeshModel: FaceMeshModel
): BeautifyBaseEffect(
    viewportWidth = viewportWidth,
    viewportHeight = viewportHeight,
    imageSize = imageSize,
    sources = sources
) {
    /**
     * The three masks, three colors and the lips mask take seven samplers, on units 1 to 7,
     * alongside the base unit 0.
     */
    val averageSkinMaskUniformHandle = GLES20.glGetUniformLocation(program, "uAverageSkinMask")
    val darkerMaskUniformHandle = GLES20.glGetUniformLocation(program, "uDarkerMask")
    val lighterMaskUniformHandle = GLES20.glGetUniformLocation(program, "uLighterMask")

    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")
    val darkerColorUniformHandle = GLES20.glGetUniformLocation(program, "uDarkerColor")
    val lighterColorUniformHandle = GLES20.glGetUniformLocation(program, "uLighterColor")

    val lipsMaskUniformHandle = GLES20.glGetUniformLocation(program, "uLipsMask")
    /**
     * This is a vec4 uniform, not a sampler; its value comes from the action's averageColor
     * buffer.
     */
    val averageColorUniformHandle = GLES20.glGetUniformLocation(program, "uAverageColor")

    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    val blurRadiusHandle = GLES20.glGetUniformLocation(program, "uBlurRadius")
    val resolution: FloatBuffer = FloatBuffer.allocate(2)

    init {
        resolution.apply {
            position(0)
            put(viewportWidth.toFloat())
            put(viewportHeight.toFloat())
            flip()
        }
    }

    /**
     * Fixed at construction from base 15 through scaleByModel, the smallest base among these
     * effects.
     */
    val blurRadius = faceMeshModel.scaleByModel(relativeBoundingBox, 15.0f)
}
