/*
 * Adds the shiny-hair shader inputs to the base effect: uniform handles, a resolution vector and
 * three blur radii, all fixed when the object is built. BeautifyShinyHairSamplers reads these
 * public fields and uploads them while the program is in use.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Impl
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import java.nio.FloatBuffer

class BeautifyShinyHairEffect(
    sources: ShadersSources,
    width: Int,
    height: Int,
    imageSize: Size,
    val medianFilter: MedianFilterV1Impl,
    relativeBoundingBox: FaceMeshBoundingBox,
    faceMeshModel: FaceMeshModel,
): BeautifyBaseEffect(width, height, imageSize, sources) {

    val hairMaskUniformHandle = GLES20.glGetUniformLocation(program, "uHairMaskTexture")
    val median30UniformHandle = GLES20.glGetUniformLocation(program, "uMedian30")
    val color1UniformHandle = GLES20.glGetUniformLocation(program, "uColor1")
    val color2UniformHandle = GLES20.glGetUniformLocation(program, "uColor2")

    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    /**
     * After put and flip the buffer is at position 0 with limit 2, so glUniform2fv reads exactly
     * (width, height), for example (1280f, 720f) for a 1280×720 target.
     */
    val resolution = FloatBuffer.allocate(2).apply {
        position(0)
        put(width.toFloat())
        put(height.toFloat())
        flip()
    }

    val blurRadius1Handle = GLES20.glGetUniformLocation(program, "uBlurRadius1")
    /**
     * The three radii use base values 10, 50 and 5 scaled through the face model and bounding box.
     * They are computed once, so a different face box needs a new effect.
     */
    val blurRadius1 = faceMeshModel.scaleByModel(relativeBoundingBox, 10f)
    val blurRadius2Handle = GLES20.glGetUniformLocation(program, "uBlurRadius2")
    val blurRadius2 = faceMeshModel.scaleByModel(relativeBoundingBox, 50f)
    val blurRadius3Handle = GLES20.glGetUniformLocation(program, "uBlurRadius3")
    val blurRadius3 = faceMeshModel.scaleByModel(relativeBoundingBox, 5f)

}
