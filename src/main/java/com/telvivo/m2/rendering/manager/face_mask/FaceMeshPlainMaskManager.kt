/*
 * Draws a texture onto the face mesh's triangles into a caller-supplied framebuffer and can read
 * the result back as a Bitmap. The constructor links two GL programs and looks up their handles,
 * so it must run on a thread with a current GL context. Every draw pairs the shared canvas-space
 * vertex buffer and triangle index buffer with model-specific texture coordinates. A single image
 * goes through the one-mask program, which clears and draws. With several images, the first goes
 * through that program and each later one through the blended mix program, so the passes build up
 * in one framebuffer.
 */
package com.telvivo.m2.rendering.manager.face_mask

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.model.mesh.faceMeshTrianglesPointsIndices
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.sources.mesh.faceMeshPlainManagerSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

import kotlin.LazyThreadSafetyMode

/**
 * The face mesh, viewport size and image size are fixed at construction. The model type can change
 * per call, but only the initial type's texture coordinates are cached.
 */
class FaceMeshPlainMaskManager(
    private val faceMesh: FaceMeshData.FaceMeshPlainData,
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    imageSize: Size,
    private val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    override val initialFaceMeshModelType: FaceMeshModelType,
) : FaceMeshMaskManager {

    /**
     * Handles for the single-texture program, resolved once in init. Attribute lookups give -1 if
     * the linked shader has no such name.
     */
    private val oneMaskProgram: Int
    private val oneMaskAttrVertices: Int
    private val oneMaskAttrUvs: Int
    private val oneMaskTextureUniformHandle: Int
    private val oneMaskScaleUniformRatioHandle: Int

    /**
     * Handles for the two-texture blending program used by every pass after the first in the
     * multi-image drawMask.
     */
    private val mixMaskProgram: Int
    private val mixMaskAttrVertices: Int
    private val mixMaskAttrUvs: Int
    private val mixMaskOriginalTextureUniformHandle: Int
    private val mixMaskMaskTextureUniformHandle: Int
    private val mixMaskScaleUniformRatioHandle: Int

    /**
     * Holds the vertices as (x, y) float pairs, which is why glVertexAttribPointer uses size 2.
     * Each float takes 4 bytes, so 100 floats need 400 bytes. Lazy NONE uses no locking, so this
     * relies on a single calling thread.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        val vertices = faceMesh.canvasCoordinates.vertices
        ByteBuffer.allocateDirect(vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertices)
            .apply { rewind() }
    }

    /**
     * Cached only for initialFaceMeshModelType. Draws with any other type build a fresh direct
     * buffer on each call.
     */
    private val initialTextureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        initTextureCoordinatesBuffer(initialFaceMeshModelType)
    }

    /**
     * The capacity is a fixed byte count and is not derived from the index array. put throws
     * BufferOverflowException if the indices do not fit. After rewind, limit() is the full
     * capacity in shorts, and that is the count later passed to glDrawElements.
     */
    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(5652)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(faceMeshTrianglesPointsIndices)
            .apply { rewind() }
    }

    /**
     * Uploaded as the two-component uScaleRatio uniform on every draw in both programs.
     */
    private val ratioVector: FloatBuffer =
        RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)

    /**
     * Holds 4 bytes per RGBA pixel for the whole viewport. For example, 1080x1920 needs 8,294,400
     * bytes. It is reused by every drawAndGetMask call.
     */
    private val pixelBuffer: ByteBuffer =
        ByteBuffer.allocateDirect(4 * viewportWidth * viewportHeight)
            .order(ByteOrder.LITTLE_ENDIAN)

    init {
        val sources = faceMeshPlainManagerSources

        // Links both programs from the shared sources before any handle lookup, because the
        // lookups need a linked program id.
        oneMaskProgram = sources.oneMaskSources.run(ShaderHelper::createAndLinkProgram)

        oneMaskAttrVertices = GLES20.glGetAttribLocation(oneMaskProgram, "aPosition")
        oneMaskAttrUvs = GLES20.glGetAttribLocation(oneMaskProgram, "aTexCoord")
        oneMaskTextureUniformHandle = GLES20.glGetUniformLocation(oneMaskProgram, "uTexture")
        oneMaskScaleUniformRatioHandle = GLES20.glGetUniformLocation(oneMaskProgram, "uScaleRatio")

        mixMaskProgram = sources.mixMaskSources.run(ShaderHelper::createAndLinkProgram)

        mixMaskAttrVertices = GLES20.glGetAttribLocation(mixMaskProgram, "aPosition")
        mixMaskAttrUvs = GLES20.glGetAttribLocation(mixMaskProgram, "aTexCoord")
        mixMaskOriginalTextureUniformHandle = GLES20.glGetUniformLocation(mixMaskProgram, "uOriginal")
        mixMaskMaskTextureUniformHandle = GLES20.glGetUniformLocation(mixMaskProgram, "uMask")
        mixMaskScaleUniformRatioHandle = GLES20.glGetUniformLocation(mixMaskProgram, "uScaleRatio")
    }

    /**
     * Draws the bitmap as a single pass, then copies the framebuffer contents into a new ARGB_8888
     * bitmap of viewport size.
     */
    override fun drawAndGetMask(
        frameBufferTextureObject: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
        image: Bitmap,
        faceMeshModelType: FaceMeshModelType,
    ): Bitmap {
        // The model crops the image before upload. The texture is owned here and deleted once the
        // pixels are read.
        val mask = GlUtils.createTextureObject(faceMeshModelProvider.get(faceMeshModelType).cropTexture(image))
        // Resolves to the TextureObject overload. drawOneMask leaves the target framebuffer bound,
        // which is what glReadPixels reads next.
        drawMask(frameBufferTextureObject, mask, faceMeshModelType)
        // Rewinding before the read makes GL fill the buffer from index 0. Rewinding again
        // afterwards makes copyPixelsFromBuffer start at the first pixel.
        pixelBuffer.rewind()
        GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer)
        pixelBuffer.rewind()
        GlUtils.deleteTextureObject(mask)
        return Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888).apply {
            copyPixelsFromBuffer(pixelBuffer)
        }
    }

    override fun drawMask(
        frameBufferTextureObject: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
        image: Bitmap,
        faceMeshModelType: FaceMeshModelType,
    ) {
        // This overload owns the texture it creates and deletes it right after the single pass.
        val mask = GlUtils.createTextureObject(faceMeshModelProvider.get(faceMeshModelType).cropTexture(image))
        val frameBufferId = frameBufferTextureObject.frameBuffer.id
        drawOneMask(frameBufferId, mask.id, faceMeshModelType)
        GlUtils.deleteTextureObject(mask)
    }

    /**
     * Draws a texture the caller owns. It is neither created nor deleted here.
     */
    override fun drawMask(
        frameBufferTextureObject: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
        textureObject: TextureObject,
        faceMeshModelType: FaceMeshModelType,
    ) {
        val frameBufferId = frameBufferTextureObject.frameBuffer.id
        val originalTextureId = textureObject.id
        drawOneMask(frameBufferId, originalTextureId, faceMeshModelType)
    }

    /**
     * With an empty array, nothing is bound, cleared or drawn. Only the temporary texture is
     * created and deleted.
     */
    override fun drawMask(
        frameBufferTextureObject: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
        textureObject: TextureObject,
        faceMeshModelType: FaceMeshModelType,
        images: Array<Bitmap>,
    ) {
        // One texture is reused for every image. Each bitmap is uploaded into it and drawn before
        // the next upload replaces it.
        val tempTexture = GlUtils.createTextureObject()
        val tempTextureId = tempTexture.id
        val faceMeshModel = faceMeshModelProvider.get(faceMeshModelType)
        images.forEachIndexed { i, bmp ->
            GlUtils.loadBitmapToTexture(tempTexture, faceMeshModel.cropTexture(bmp))
            // The first image is drawn alone. Every later image is mixed with textureObject and
            // blended over the earlier passes.
            if (i == 0) {
                drawOneMask(frameBufferTextureObject.frameBuffer.id, tempTextureId, faceMeshModelType)
            } else {
                drawMix(
                    frameBufferTextureObject.frameBuffer.id,
                    textureObject.id,
                    tempTextureId,
                    faceMeshModelType,
                )
            }

        }
        GlUtils.deleteTextureObject(tempTexture)
    }

    /**
     * Flattens each coordinate entry into consecutive floats. The buffer assumes two floats per
     * entry (8 bytes), so an entry with more floats would overflow it on put.
     */
    private fun initTextureCoordinatesBuffer(faceMeshModelType: FaceMeshModelType): FloatBuffer {
        val modelTextureCoordinates = faceMeshModelProvider
            .get(faceMeshModelType)
            .modelTextureCoordinates
        // Two floats (u, v) per coordinate pair
        return ByteBuffer.allocateDirect(modelTextureCoordinates.size * 8)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(modelTextureCoordinates.flatMap { it.toList() }.toFloatArray())
            .apply { rewind() }
    }

    /**
     * Clears color and depth before drawing, so it replaces whatever the framebuffer held. The
     * framebuffer stays bound when it returns.
     */
    private fun drawOneMask(
        frameBufferId: Int,
        textureId: Int,
        faceMeshModelType: FaceMeshModelType,
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(oneMaskProgram)
        // Binds the texture to unit 0 and points uTexture at it.
        GlUtils.setupSampler(0, oneMaskTextureUniformHandle, textureId)

        GLES20.glEnableVertexAttribArray(oneMaskAttrVertices)
        GLES20.glVertexAttribPointer(oneMaskAttrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(oneMaskAttrUvs)
        // Any type other than the initial one allocates a new direct buffer on every pass.
        val coordinatesBuffer = if (faceMeshModelType != initialFaceMeshModelType) {
            initTextureCoordinatesBuffer(faceMeshModelType)
        } else {
            initialTextureVertexBuffer
        }
        GLES20.glVertexAttribPointer(oneMaskAttrUvs, 2, GLES20.GL_FLOAT, false, 0, coordinatesBuffer)

        GLES20.glUniform2fv(oneMaskScaleUniformRatioHandle, 1, ratioVector)

        // Indexes into the vertex and texture-coordinate arrays, so both must hold at least as
        // many pairs as the largest index plus one.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        GLES20.glDisableVertexAttribArray(oneMaskAttrVertices)
        GLES20.glDisableVertexAttribArray(oneMaskAttrUvs)
        GLES20.glUseProgram(0)
    }

    /**
     * Clears only depth, so the color left by earlier passes stays in place as the blend
     * destination.
     */
    private fun drawMix(
        frameBufferId: Int,
        originalTextureId: Int,
        maskTextureId: Int,
        faceMeshModelType: FaceMeshModelType,
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(mixMaskProgram)
        // The original texture goes to unit 0 and the mask to unit 1. The shader reads them
        // through uOriginal and uMask.
        GlUtils.setupSampler(0, mixMaskOriginalTextureUniformHandle, originalTextureId)
        GlUtils.setupSampler(1, mixMaskMaskTextureUniformHandle, maskTextureId)

        GLES20.glEnableVertexAttribArray(mixMaskAttrVertices)
        GLES20.glVertexAttribPointer(mixMaskAttrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(mixMaskAttrUvs)
        val coordinatesBuffer = if (faceMeshModelType != initialFaceMeshModelType) {
            initTextureCoordinatesBuffer(faceMeshModelType)
        } else {
            initialTextureVertexBuffer
        }
        GLES20.glVertexAttribPointer(mixMaskAttrUvs, 2, GLES20.GL_FLOAT, false, 0, coordinatesBuffer)

        GLES20.glUniform2fv(mixMaskScaleUniformRatioHandle, 1, ratioVector)

        // Premultiplied-alpha blending of the new mask over the existing one
        GLES20.glEnable(GLES20.GL_BLEND)
        // The result is src + dst * (1 - srcAlpha). With a source red and alpha of 0.25 over a
        // destination red of 1.0, the result is 0.25 + 1.0 * 0.75 = 1.0.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        // Blending is turned off again so that later one-mask passes overwrite instead of blend.
        GLES20.glDisable(GLES20.GL_BLEND)

        GLES20.glDisableVertexAttribArray(mixMaskAttrVertices)
        GLES20.glDisableVertexAttribArray(mixMaskAttrUvs)

        GLES20.glUseProgram(0)
    }


    /**
     * Frees only the two GL programs, and needs the same GL context as construction. The NIO
     * buffers are not GL objects and are not freed here.
     */
    override fun release() {
        GLES20.glDeleteProgram(oneMaskProgram)
        GLES20.glDeleteProgram(mixMaskProgram)
    }
}
