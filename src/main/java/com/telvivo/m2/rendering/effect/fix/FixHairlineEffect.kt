/*
 * Holds the six GL shader programs for the hairline fix. All are compiled and linked from the
 * given HairlineSources while the object is built, and release deletes them together. Its one
 * drawing entry point passes a target framebuffer and the pre, result and mask textures on to
 * HairlineDrawResult, along with this effect.
 */
package com.telvivo.m2.rendering.effect.fix

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import android.opengl.GLES20.glDeleteProgram
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.HairlineSources
import com.telvivo.m2.rendering.utils.ShaderHelper

class FixHairlineEffect(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val relativeBoundingBox: FaceMeshBoundingBox,
    sources: HairlineSources,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : FixBaseEffect(viewportWidth, viewportHeight, imageSize) {

    /**
     * Each program is a property initializer, so all six are linked in declaration order as the
     * constructor runs. That must happen on a thread with a current GL context.
     */
    val hatMaskProgram = ShaderHelper.createAndLinkProgram(sources.hatMaskSources)
    val step1Program = ShaderHelper.createAndLinkProgram(sources.step1Sources)
    val step2Program = ShaderHelper.createAndLinkProgram(sources.step2Sources)
    val step3Program = ShaderHelper.createAndLinkProgram(sources.step3Sources)
    val step4Program = ShaderHelper.createAndLinkProgram(sources.step4Sources)
    val resultProgram = ShaderHelper.createAndLinkProgram(sources.resultSources)

    /**
     * Deletes the six programs built above, so the effect can't draw afterwards. Run it on the GL
     * thread that created them.
     */
    override fun release() {
        glDeleteProgram(hatMaskProgram)
        glDeleteProgram(step1Program)
        glDeleteProgram(step2Program)
        glDeleteProgram(step3Program)
        glDeleteProgram(step4Program)
        glDeleteProgram(resultProgram)
    }
    // The draw written out in HairlineDrawResult, bound to this effect.
    fun drawResult(targetFbo: FrameBufferObject, preImage: TextureObject, resultImage: TextureObject, maskImage: TextureObject) =
        HairlineDrawResult(4, this, FixHairlineEffect::class.java, "drawResult", "drawResult", 0).invoke(targetFbo, preImage, resultImage, maskImage)

}
