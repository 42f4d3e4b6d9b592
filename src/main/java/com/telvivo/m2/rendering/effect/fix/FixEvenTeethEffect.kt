/*
 * Teeth-evening effect that keeps its shader sources and a whitening color texture. Its draw runs
 * through EvenTeethDrawResult, which builds the result program from sources.resultSources on each
 * call. The bounding box and face mesh provider are accepted as parameters but not stored.
 */
package com.telvivo.m2.rendering.effect.fix

import com.telvivo.m2.rendering.model.FrameBufferObject
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.EvenTeethSources
import com.telvivo.m2.rendering.utils.GlUtils

class FixEvenTeethEffect(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    relativeBoundingBox: FaceMeshBoundingBox,
    val sources: EvenTeethSources,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : FixBaseEffect(viewportWidth, viewportHeight, imageSize) {

    /**
     * Starts as handle -1, meaning no texture has been assigned yet. Release deletes whatever
     * handle the field holds at that moment.
     */
    var whitenColorTexture = TextureObject(-1)

    override fun release() {
        GlUtils.deleteTextureObject(
            whitenColorTexture
        )
    }

    // The draw written out in EvenTeethDrawResult, bound to this effect.
    fun drawResult(targetFbo: FrameBufferObject, preImage: TextureObject, resultImage: TextureObject, maskImage: TextureObject) =
        EvenTeethDrawResult(4, this, FixEvenTeethEffect::class.java, "drawResult", "drawResult", 0).invoke(targetFbo, preImage, resultImage, maskImage)

}
