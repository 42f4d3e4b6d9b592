/*
 * Holds the anti-age effect's five shader programs, each created and linked from AntiAgeSources
 * while the effect is constructed, beside the shared quad state from FixBaseEffect. The bounding
 * box and face mesh provider are kept as public properties. Release deletes all five program
 * handles.
 */
package com.telvivo.m2.rendering.effect.fix

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.AntiAgeSources
import com.telvivo.m2.rendering.utils.ShaderHelper

class FixAntiAgeEffect(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val relativeBoundingBox: FaceMeshBoundingBox,
    sources: AntiAgeSources,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : FixBaseEffect(viewportWidth, viewportHeight, imageSize) {

    val minusProgram = ShaderHelper.createAndLinkProgram(sources.minusSources)
    val multiplyProgram = ShaderHelper.createAndLinkProgram(sources.multiplySources)
    val halfOpacityProgram = ShaderHelper.createAndLinkProgram(sources.halfOfMaxSources)
    val addAtopProgram = ShaderHelper.createAndLinkProgram(sources.addAtopSources)
    val resultProgram = ShaderHelper.createAndLinkProgram(sources.resultSources)

    /**
     * The fields keep their handles after deletion, so none of these programs may be used once
     * release has run.
     */
    override fun release() {
        GLES20.glDeleteProgram(minusProgram)
        GLES20.glDeleteProgram(resultProgram)
        GLES20.glDeleteProgram(addAtopProgram)
        GLES20.glDeleteProgram(halfOpacityProgram)
        GLES20.glDeleteProgram(multiplyProgram)

    }

}
