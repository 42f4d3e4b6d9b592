/*
 * Holds the GPU resources for sculpt offset-map rendering: a storage of texture pairs, a face-mask
 * manager, an offset-map effect manager and six framebuffer objects. The working size comes from
 * the offset-map config's model size, and the ratio vector is computed once from it at
 * construction. Both managers are lateinit and must be assigned before release() is called.
 * release() frees the storage first, then both managers, then deletes each framebuffer object.
 */
package com.telvivo.m2.rendering.effect.sculpt

import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.core_utils.offset_map.OffsetMapConfig
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.manager.offset_map.OffsetMapEffectManagerImpl
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import java.nio.FloatBuffer

class SculptOffsetMapsManager(
    val baseViewportWidth: Int,
    val baseViewportHeight: Int,
    val offsetMapConfig: OffsetMapConfig,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : Releasable {
    val storage = SculptOffsetMapsStorage()
    /**
     * Accessing either lateinit manager before assignment throws
     * UninitializedPropertyAccessException, and in release() that happens before any framebuffer
     * is deleted.
     */
    lateinit var faceMaskManager: FaceMeshMaskManager
    lateinit var effectManager: OffsetMapEffectManagerImpl

    /**
     * Taken from the offset-map model size, not from baseViewportWidth and baseViewportHeight.
     */
    val localViewportSize: Size = offsetMapConfig.modelSize
    /**
     * The model size is passed as both the viewport dimensions and the image size.
     */
    val ratioVector: FloatBuffer =
        RenderingHelper.getRatioVector(
            localViewportSize.width,
            localViewportSize.height,
            localViewportSize
        )

    /**
     * Every framebuffer starts with id 0 and is a var, so callers can swap in new objects;
     * release() deletes whichever object each field holds at that moment.
     */
    var faceMaskFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    var maskFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    var combineFBO1 = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var combineFBO2 = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var warpFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var scaleFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)


    /**
     * Storage and managers are released before the framebuffers, and each framebuffer is deleted
     * with false as the second argument.
     */
    override fun release() {
        storage.release()
        faceMaskManager.release()
        effectManager.release()
        GlUtils.deleteFrameBufferObject(faceMaskFBO, false)
        GlUtils.deleteFrameBufferObject(maskFBO, false)
        GlUtils.deleteFrameBufferObject(combineFBO1, false)
        GlUtils.deleteFrameBufferObject(combineFBO2, false)
        GlUtils.deleteFrameBufferObject(warpFBO, false)
        GlUtils.deleteFrameBufferObject(scaleFBO, false)
    }
}
