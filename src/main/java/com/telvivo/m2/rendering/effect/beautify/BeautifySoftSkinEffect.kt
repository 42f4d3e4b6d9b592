/*
 * Adds the soft-skin shader inputs to the base effect: handles for five mask samplers, four colour
 * inputs and two median textures, plus a resolution vector and two blur radii. The values are
 * fixed at construction. BeautifySoftSkinSamplers reads these public fields and binds them on each
 * use, and it supplies the textures and average colour itself.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Impl
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import java.nio.FloatBuffer

class BeautifySoftSkinEffect(
    sources: ShadersSources,
    width: Int,
    height: Int,
    imageSize: Size,
    val faceMeshMaskManager: FaceMeshMaskManager,
    val medianFilter: MedianFilterV1Impl,
    relativeBoundingBox: FaceMeshBoundingBox,
    faceMeshModel: FaceMeshModel,
) : BeautifyBaseEffect(width, height, imageSize, sources) {

    val skinMaskUniformHandle = GLES20.glGetUniformLocation(program, "uSkinMask")

    val smoothMaskAllUniformHandle = GLES20.glGetUniformLocation(program, "uSmoothAllMask")
    val smoothMaskR1UniformHandle = GLES20.glGetUniformLocation(program, "uSmoothR1Mask")
    val matteMaskUniformHandle = GLES20.glGetUniformLocation(program, "uMatteMask")
    val toneMaskUniformHandle = GLES20.glGetUniformLocation(program, "uToneMask")
    val faceMaskUniformHandle = GLES20.glGetUniformLocation(program, "uFaceMask")


    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    /**
     * Flip leaves position 0 and limit 2, so the buffer holds exactly (width, height) for
     * glUniform2fv.
     */
    val resolution: FloatBuffer = FloatBuffer.allocate(2).apply {
        position(0)
        put(width.toFloat())
        put(height.toFloat())
        flip()
    }

    val smoothBlurRadiusHandle = GLES20.glGetUniformLocation(program, "uSmoothBlurRadius")
    /**
     * Base radius 4 for smoothing and 35 for matte, both scaled through the face model and
     * bounding box once at construction.
     */
    val smoothBlurRadius = faceMeshModel.scaleByModel(relativeBoundingBox, 4f)

    val matteBlurRadiusHandle = GLES20.glGetUniformLocation(program, "uMatteBlurRadius")
    val matteBlurRadius = faceMeshModel.scaleByModel(relativeBoundingBox, 35f)

    // Uniforms
    // colors
    val matteColorUniformHandle = GLES20.glGetUniformLocation(program, "uMatteColor")
    val toneColor1UniformHandle = GLES20.glGetUniformLocation(program, "uToneColor1")
    val toneColor2UniformHandle = GLES20.glGetUniformLocation(program, "uToneColor2")
    /**
     * Unlike the three texture handles above, this one receives four floats through glUniform4fv
     * rather than a sampler unit.
     */
    val averageColorUniformHandle = GLES20.glGetUniformLocation(program, "uAverageColor")

    // Median
    val median60UniformHandle = GLES20.glGetUniformLocation(program, "uMedian60")
    /**
     * Both median handles are bound as samplers on units 9 and 10 by BeautifySoftSkinSamplers.
     */
    val median80UniformHandle = GLES20.glGetUniformLocation(program, "uMedian80")


}
