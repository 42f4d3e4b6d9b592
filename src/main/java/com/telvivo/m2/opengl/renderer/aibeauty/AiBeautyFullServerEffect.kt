/*
 * Gathers what one full-server beauty pass needs: three viewport-sized framebuffers, the quad
 * vertex, texture-coordinate and index buffers, aspect-ratio and resolution vectors, and the
 * face's relative bounding box. Every value is computed once from the constructor arguments during
 * construction and is never recomputed afterwards. The companion holds values shared by all
 * instances: a face mesh model and an asset category.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.shaders.AiBeautyFullServerEffectSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class AiBeautyFullServerEffect(
    val assetHelper: AssetHelper,
    val viewportWidth: Int,
    val viewportHeight: Int,
    val imageSize: Size,
    val sources: AiBeautyFullServerEffectSources,
    val config: AiBeautyRenderConfig.FullServerTool,
    val faceMesh: FaceMeshData<*>,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) {
    /**
     * All three framebuffers are sized to the viewport, not to imageSize, and use GL_NEAREST, so
     * sampling them does no interpolation.
     */
    val commonFBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
    val prepareStep1FBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
    val prepareStep2FBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)

    val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    val textureVertexBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()

    /**
     * ratioVector combines the viewport dimensions with imageSize, while resolution depends on the
     * viewport alone.
     */
    val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)
    val resolution: FloatBuffer = RenderingHelper.getResolutionVector(viewportWidth, viewportHeight)

    /**
     * Computed with the provider passed in, not with FACE_MODEL, and only once, so later changes
     * to the mesh are not reflected.
     */
    val faceBoundingBox: FaceMeshBoundingBox = faceMesh.getRelativeBoundingBox(faceMeshModelProvider)

    companion object {
        // Built once, when the companion is first accessed, from its own new provider instance
        // rather than the constructor's faceMeshModelProvider; @JvmField exposes it to Java as a
        // plain static field.
        @JvmField
        val FACE_MODEL: FaceMeshModel = MediaPipeFaceMeshModelProviderImpl().get(FaceMeshModelType.MODEL_3)

        @JvmField
        val ASSET_CATEGORY: AssetCategory = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
