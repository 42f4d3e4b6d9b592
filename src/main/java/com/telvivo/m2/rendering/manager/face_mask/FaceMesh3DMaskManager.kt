/*
 * Renders a 3D face mesh, textured with an image cropped by the face-mesh model, into a
 * framebuffer with depth testing, and can read the result back as a Bitmap. The constructor links
 * two shader programs and caches their attribute and uniform locations; the vertex, index and
 * initial UV buffers are built lazily on first draw. Bitmap-based overloads upload a cropped
 * texture, draw, then delete it; all single-image paths end in the id-based drawMask, which clears
 * the target and draws with the one-texture program. The multi-image overload draws its first
 * image that way, then blends each later image over it with the mix program.
 */
package com.telvivo.m2.rendering.manager.face_mask

import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferWithDepthTextureObject
import com.telvivo.m2.rendering.model.shaders.FaceMeshShadersSources
import com.telvivo.m2.rendering.sources.mesh.faceMesh3DManagerSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import kotlin.LazyThreadSafetyMode

/**
 * imageSize is used only to build ratioVector; construction issues GL calls, so a GL context must
 * be current on the constructing thread.
 */
class FaceMesh3DMaskManager(
    val faceMesh: FaceMeshData.FaceMesh3DData,
    val viewportWidth: Int,
    val viewportHeight: Int,
    imageSize: Size,
    private val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    override val initialFaceMeshModelType: FaceMeshModelType
) : FaceMeshMaskManager {

    private val oneMaskProgram: Int
    private val oneMaskAttrVertices: Int
    private val oneMaskAttrUvs: Int
    private val oneMaskTextureUniformHandle: Int
    private val oneMaskScaleUniformRatioHandle: Int

    private val mixMaskProgram: Int
    private val mixMaskAttrVertices: Int
    private val mixMaskAttrUvs: Int
    private val mixMaskOriginalTextureUniformHandle: Int
    private val mixMaskMaskTextureUniformHandle: Int
    private val mixMaskScaleUniformRatioHandle: Int

    /**
     * Lazy with NONE does no locking, so the first access must not race between threads; floats
     * are read three per vertex by the position attribute.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(faceMesh.modelVertices.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(faceMesh.modelVertices.toFloatArray())
            .apply {
                // Resets the position to 0 after put, because GL reads a client buffer from its
                // current position.
                rewind()
            }
    }

    /**
     * Cached once for initialFaceMeshModelType; any other model type gets a fresh buffer built on
     * every draw.
     */
    private val initialTextureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        initTextureCoordinatesBuffer(initialFaceMeshModelType)
    }

    /**
     * Indices are stored as 16-bit values to match the GL_UNSIGNED_SHORT type used in every
     * glDrawElements call.
     */
    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(faceMesh.modelVertexIndices.size * Short.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(faceMesh.modelVertexIndices.toShortArray())
            .apply {
                rewind()
            }
    }

    /**
     * Sent as the uScaleRatio vec2 to both programs.
     */
    private val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        imageSize
    )

    /**
     * Four bytes per RGBA pixel, reused for every readback; e.g. 720 x 1280 needs 3,686,400 bytes.
     */
    private val pixelBuffer: ByteBuffer = ByteBuffer.allocateDirect(viewportWidth * 4 * viewportHeight)
        .order(ByteOrder.LITTLE_ENDIAN)

    /**
     * Each location lookup returns -1 if the linked program has no active variable of that name.
     */
    init {
        val maskSources: FaceMeshShadersSources = faceMesh3DManagerSources

        oneMaskProgram = ShaderHelper.createAndLinkProgram(maskSources.oneMaskSources)
        oneMaskAttrVertices = glGetAttribLocation(oneMaskProgram, "aPosition")
        oneMaskAttrUvs = glGetAttribLocation(oneMaskProgram, "aTexCoord")
        oneMaskTextureUniformHandle = glGetUniformLocation(oneMaskProgram, "uTexture")
        oneMaskScaleUniformRatioHandle = glGetUniformLocation(oneMaskProgram, "uScaleRatio")

        mixMaskProgram = ShaderHelper.createAndLinkProgram(maskSources.mixMaskSources)
        mixMaskAttrVertices = glGetAttribLocation(mixMaskProgram, "aPosition")
        mixMaskAttrUvs = glGetAttribLocation(mixMaskProgram, "aTexCoord")
        mixMaskOriginalTextureUniformHandle = glGetUniformLocation(mixMaskProgram, "uOriginal")
        mixMaskMaskTextureUniformHandle = glGetUniformLocation(mixMaskProgram, "uMask")
        mixMaskScaleUniformRatioHandle = glGetUniformLocation(mixMaskProgram, "uScaleRatio")
    }

    override fun drawAndGetMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        image: Bitmap,
        faceMeshModelType: FaceMeshModelType
    ): Bitmap {
        // The model for the requested type crops the image before upload.
        val textureObject = GlUtils.createTextureObject(faceMeshModelProvider.get(faceMeshModelType).cropTexture(image))
        drawMask(frameBufferTextureObject, textureObject, faceMeshModelType)
        // Rewinds so the read fills the buffer from byte 0.
        pixelBuffer.rewind()
        // Reads from the framebuffer that drawMask left bound, covering the whole viewport.
        glReadPixels(
            0,
            0,
            viewportWidth,
            viewportHeight,
            GL_RGBA,
            GL_UNSIGNED_BYTE,
            pixelBuffer
        )
        // Rewinds again so copyPixelsFromBuffer starts at the first pixel.
        pixelBuffer.rewind()
        GlUtils.deleteTextureObject(textureObject)
        // ARGB_8888 stores bytes in R, G, B, A order in memory, matching the GL_RGBA readback.
        return Bitmap.createBitmap(
            viewportWidth,
            viewportHeight,
            Bitmap.Config.ARGB_8888
        ).apply {
            copyPixelsFromBuffer(pixelBuffer)
        }
    }

    override fun drawMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        image: Bitmap,
        faceMeshModelType: FaceMeshModelType
    ) {
        // Same as drawAndGetMask without the readback; the texture lives only for this one draw.
        val textureObject = GlUtils.createTextureObject(faceMeshModelProvider.get(faceMeshModelType).cropTexture(image))
        drawMask(frameBufferTextureObject.frameBuffer.id, textureObject.id, faceMeshModelType)
        GlUtils.deleteTextureObject(textureObject)
    }

    /**
     * Flattens (u, v) pairs into interleaved floats; e.g. [(0.1, 0.2), (0.3, 0.4)] becomes [0.1,
     * 0.2, 0.3, 0.4], which is why the size is pairs x 2 floats.
     */
    fun initTextureCoordinatesBuffer(type: FaceMeshModelType): FloatBuffer {
        val textureCoordinates = faceMeshModelProvider.get(type).modelTextureCoordinates
        return ByteBuffer.allocateDirect(textureCoordinates.size * Float.SIZE_BYTES * 2)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureCoordinates.fold(mutableListOf<Float>()) { acc, pair ->
                acc.add(pair.first)
                acc.add(pair.second)
                acc
            }.toFloatArray())
            .apply {
                rewind()
            }
    }

    /**
     * Deletes only the two programs; the buffers are Java direct buffers and hold no GL objects.
     */
    override fun release() {
        glDeleteProgram(oneMaskProgram)
        glDeleteProgram(mixMaskProgram)
    }

    override fun drawMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        textureObject: TextureObject,
        faceMeshModelType: FaceMeshModelType
    ) {
        drawMask(frameBufferTextureObject.frameBuffer.id, textureObject.id, faceMeshModelType)
    }

    /**
     * One overlay texture is reused for all images and reloaded per image; textureObject is
     * sampled only by the later, blended passes.
     */
    override fun drawMask(
        frameBufferTextureObject: FrameBufferWithDepthTextureObject,
        textureObject: TextureObject,
        faceMeshModelType: FaceMeshModelType,
        images: Array<Bitmap>
    ) {
        val overlayTexture = GlUtils.createTextureObject()
        val overlayTextureId = overlayTexture.id
        val model = faceMeshModelProvider.get(faceMeshModelType)
        images.forEachIndexed { index, bitmap ->
            GlUtils.loadBitmapToTexture(overlayTexture, model.cropTexture(bitmap))
            // The first image uses the one-texture path, which also clears colour, so it starts
            // from a transparent target.
            if (index == 0) {
                drawMask(
                    frameBufferTextureObject.frameBuffer.id, overlayTextureId, faceMeshModelType
                )
            } else {
                val frameBufferId = frameBufferTextureObject.frameBuffer.id
                val originalTextureId = textureObject.id
                glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId)
                glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
                // Every later pass clears only depth first, so the colour of earlier passes
                // stays in the framebuffer and is blended over.
                glClear(GL_DEPTH_BUFFER_BIT)
                glUseProgram(mixMaskProgram)
                // Unit 0 holds the original texture and unit 1 the current overlay, matching
                // uOriginal and uMask.
                GlUtils.setupSampler(0, mixMaskOriginalTextureUniformHandle, originalTextureId)
                GlUtils.setupSampler(1, mixMaskMaskTextureUniformHandle, overlayTextureId)
                glEnableVertexAttribArray(mixMaskAttrVertices)
                glVertexAttribPointer(
                    mixMaskAttrVertices,
                    3,
                    GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )
                glEnableVertexAttribArray(mixMaskAttrUvs)
                val textureVertexBuffer = if (faceMeshModelType == initialFaceMeshModelType) {
                    initialTextureVertexBuffer
                } else {
                    initTextureCoordinatesBuffer(faceMeshModelType)
                }
                glVertexAttribPointer(
                    mixMaskAttrUvs,
                    2,
                    GL_FLOAT,
                    false,
                    0,
                    textureVertexBuffer
                )
                glUniform2fv(mixMaskScaleUniformRatioHandle, 1, ratioVector)
                glEnable(GL_BLEND)
                // Premultiplied-alpha over-blending: result = src + dst x (1 - srcAlpha); e.g. a
                // source alpha of 0.25 keeps 75% of the earlier colour.
                glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
                glEnable(GL_DEPTH_TEST)
                // With depth cleared each pass, only the nearest triangles of this pass's mesh
                // reach the blend.
                glDepthFunc(GL_LEQUAL)
                // The count is indicesBuffer.limit(), i.e. every index; 2,001 indices draw 667
                // triangles.
                glDrawElements(
                    GL_TRIANGLES,
                    indicesBuffer.limit(),
                    GL_UNSIGNED_SHORT,
                    indicesBuffer
                )
                // Turns blending and depth testing off again so later draws start from the default
                // state.
                glDisable(GL_BLEND)
                glDisable(GL_DEPTH_TEST)
                glDisableVertexAttribArray(mixMaskAttrVertices)
                glDisableVertexAttribArray(mixMaskAttrUvs)
                glUseProgram(0)
            }
        }
        // Deleted only after all passes, since each pass samples it.
        GlUtils.deleteTextureObject(overlayTexture)
    }

    /**
     * Clears colour and depth to transparent black, draws the mesh once with the one-texture
     * program, and checks for GL errors after each step.
     */
    fun drawMask(frameBufferId: Int, textureId: Int, faceMeshModelType: FaceMeshModelType) {
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId)
        GlUtils.checkGlError("glBindFramebuffer")
        glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GlUtils.checkGlError("glClearColor")
        // Clearing colour here discards whatever the framebuffer held, so each call yields only
        // this one mesh.
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        GlUtils.checkGlError("glClear")
        glUseProgram(oneMaskProgram)
        GlUtils.checkGlError("glUseProgram")
        GlUtils.setupSampler(0, oneMaskTextureUniformHandle, textureId)
        glEnableVertexAttribArray(oneMaskAttrVertices)
        glVertexAttribPointer(
            oneMaskAttrVertices,
            3,
            GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GlUtils.checkGlError("glEnableVertexAttribArray")
        glEnableVertexAttribArray(oneMaskAttrUvs)
        // Picks the cached UVs for the initial model type, otherwise builds new ones for this
        // draw.
        val textureVertexBuffer = if (faceMeshModelType == initialFaceMeshModelType) {
            initialTextureVertexBuffer
        } else {
            initTextureCoordinatesBuffer(faceMeshModelType)
        }
        glVertexAttribPointer(
            oneMaskAttrUvs,
            2,
            GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )
        GlUtils.checkGlError("glEnableVertexAttribArray")
        glUniform2fv(oneMaskScaleUniformRatioHandle, 1, ratioVector)
        GlUtils.checkGlError("glUniform2fv")
        // LEQUAL lets fragments at an equal depth pass as well, so the nearest surface of the mesh
        // is kept.
        glEnable(GL_DEPTH_TEST)
        glDepthFunc(GL_LEQUAL)
        GlUtils.checkGlError("glEnable")
        GlUtils.checkGlError("glDepthFunc")
        glDrawElements(
            GL_TRIANGLES,
            indicesBuffer.limit(),
            GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        GlUtils.checkGlError("glDrawElements")
        // Leaves depth testing, the attribute arrays and the program unbound for the next user of
        // the context.
        glDisable(GL_DEPTH_TEST)
        GlUtils.checkGlError("glDisable")
        glDisableVertexAttribArray(oneMaskAttrVertices)
        glDisableVertexAttribArray(oneMaskAttrUvs)
        GlUtils.checkGlError("glDisableVertexAttribArray")
        glUseProgram(0)
        GlUtils.checkGlError("glUseProgram")
    }

}
