/*
 * Declares the face-mask drawing contract: draw a mesh mask into a depth-backed framebuffer from a
 * bitmap or an existing texture, optionally read it back or blend several images, and release GL
 * resources through Releasable.
 */
package com.telvivo.m2.rendering.manager.face_mask

import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferWithDepthTextureObject

interface FaceMeshMaskManager : Releasable {

    val initialFaceMeshModelType: FaceMeshModelType

    /**
     * The model type defaults to the manager's initial type, which implementations may cache UVs
     * for.
     */
    fun drawMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        image: Bitmap,
        faceMeshModelType: FaceMeshModelType = initialFaceMeshModelType
    )

    fun drawAndGetMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        image: Bitmap,
        faceMeshModelType: FaceMeshModelType
    ): Bitmap

    fun drawMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        textureObject: TextureObject,
        faceMeshModelType: FaceMeshModelType
    )

    /**
     * textureObject serves as the original image that the later images are blended with.
     */
    fun drawMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        textureObject: TextureObject,
        faceMeshModelType: FaceMeshModelType,
        images: Array<Bitmap>
    )

}
