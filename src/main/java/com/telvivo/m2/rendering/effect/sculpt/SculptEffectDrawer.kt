/*
 * Applies a face sculpting effect with OpenGL ES 2.0 by warping the original bitmap with per-tool
 * offset maps weighted by intensities, then drawing the result to the default framebuffer. init
 * needs a current GL context and must run before draw. It creates the program, textures and
 * framebuffers, and hands most of them to a SculptOffsetMapsManager; release deletes them. Other
 * threads feed in data through two paths: the intensities map, guarded by locker, and
 * offsetMapsLoadingData, which the next draw turns into textures. Each draw shows the original,
 * uploads pending maps, or recomputes the warp through combine, scale, mask and warp passes.
 */
package com.telvivo.m2.rendering.effect.sculpt

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.rendering.manager.shape.LoadingListener
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.core_utils.offset_map.OffsetMapConfig
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapCombineEffect
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapScaleEffect
import com.telvivo.m2.rendering.manager.face_mask.FaceMesh3DMaskManager
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.manager.offset_map.OffsetMapEffectManagerImpl
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.offset_map.OffsetMapData
import com.telvivo.m2.rendering.model.offset_map.OffsetMapTextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.sources.effect.sculptShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * The viewport size serves two purposes: it sets the base size of every offset-map framebuffer,
 * and, together with the bitmap size, it gives the aspect ratio used for the final on-screen quad.
 */
class SculptEffectDrawer(
    viewportWidth: Int,
    viewportHeight: Int,
    private val original: Bitmap,
    faceData: FaceContoursAndMeshData,
    private val faceMask: Bitmap,
    private val faceModelType: FaceMeshModelType,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    offsetMapConfig: OffsetMapConfig,
) : GlEffectDrawer {

    private val sources: ShadersSources = sculptShadersSources

    private var resultProgram: Int = 0
    /**
     * Holds the placeholder id -1 until init replaces it with a real texture.
     */
    private var originalTexture: TextureObject = TextureObject(-1)
    private var resultTexture: TextureObject = TextureObject(-1)
    /**
     * A blank 1x1 texture that the first combine pass reads as its source, so accumulation starts
     * from an empty offset map.
     */
    private var seedOffsetMap: TextureObject = TextureObject(-1)

    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Computed once from the viewport and bitmap sizes, and sent as uScaleRatio in the final pass
     * of every draw.
     */
    private val ratioVector: FloatBuffer =
        RenderingHelper.getRatioVector(viewportWidth, viewportHeight, original.size)
    private val faceMeshData: FaceMeshData.FaceMesh3DData = faceData.meshData

    /**
     * draw copies intensities while holding this lock, so writers that hold the same lock are
     * never seen half-way through an update.
     */
    val locker: Any = Any()
    private val offsetMapsManager = SculptOffsetMapsManager(
        baseViewportWidth = viewportWidth,
        baseViewportHeight = viewportHeight,
        offsetMapConfig = offsetMapConfig,
        faceMeshModelProvider = faceMeshModelProvider,
    )
    /**
     * Maps each tool to a signed strength. The sign picks the plus or minus offset map, and tools
     * at exactly 0f are skipped.
     */
    val intensities: MutableMap<EditorToolTypes, Float> = mutableMapOf()
    /**
     * Pending offset maps. The next draw uploads them to textures, notifies the listener and sets
     * this back to null.
     */
    var offsetMapsLoadingData: OffsetMapsLoadingData? = null
    /**
     * When true, draw shows the untouched original and does not run the offset-map passes.
     */
    var drawOriginal: Boolean = false

    override fun init() {
        resultProgram = ShaderHelper.createAndLinkProgram(sources)

        originalTexture = GlUtils.createTextureObject(image = original)
        seedOffsetMap =
            GlUtils.createTextureObject(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Until the first recompute pass, the upload path and any fallback show the original
        // image.
        resultTexture = originalTexture

        val imageSize: Size = original.size
        val localViewportSize: Size = offsetMapsManager.localViewportSize
        val baseViewportWidth: Int = offsetMapsManager.baseViewportWidth
        val baseViewportHeight: Int = offsetMapsManager.baseViewportHeight

        // The mask manager and effect manager both work at the base viewport size and map mesh
        // coordinates through the bitmap size.
        offsetMapsManager.faceMaskManager = FaceMesh3DMaskManager(
            faceMeshData,
            baseViewportWidth,
            baseViewportHeight,
            imageSize,
            offsetMapsManager.faceMeshModelProvider,
            faceModelType,
        )
        offsetMapsManager.effectManager =
            OffsetMapEffectManagerImpl(baseViewportWidth, baseViewportHeight, imageSize)
        // These float targets carry depth, which mesh-based mask drawing uses.
        offsetMapsManager.faceMaskFBO =
            GlUtils.createFrameBufferWithDepthObjectRGBA32F(baseViewportWidth, baseViewportHeight)
        offsetMapsManager.maskFBO =
            GlUtils.createFrameBufferWithDepthObjectRGBA32F(baseViewportWidth, baseViewportHeight)

        val faceMaskManager: FaceMeshMaskManager = offsetMapsManager.faceMaskManager
        // The face mask is drawn only once, here. Every later warpMasked call reads faceMaskFBO as
        // a fixed input.
        faceMaskManager.drawMask(offsetMapsManager.faceMaskFBO, faceMask)

        // Two equal buffers at the local size, used alternately as read source and write target
        // while offset maps are combined.
        offsetMapsManager.combineFBO1 = GlUtils.createFrameBufferObjectRGBA32F(localViewportSize)
        offsetMapsManager.combineFBO2 = GlUtils.createFrameBufferObjectRGBA32F(localViewportSize)
        // Holds the warped image in a regular texture with linear filtering, and becomes
        // resultTexture after each recompute.
        offsetMapsManager.warpFBO =
            GlUtils.createFrameBufferObject(baseViewportWidth, baseViewportHeight, GLES20.GL_LINEAR)
        offsetMapsManager.scaleFBO =
            GlUtils.createFrameBufferObjectRGBA32F(baseViewportWidth, baseViewportHeight)
    }

    override fun release() {
        offsetMapsManager.release()
        GlUtils.deleteTextureObject(texture = originalTexture)
        GlUtils.deleteTextureObject(texture = resultTexture)
        GlUtils.deleteTextureObject(texture = seedOffsetMap)
        GLES20.glDeleteProgram(resultProgram)
    }

    /**
     * Only one branch runs per call. An upload frame shows the previous resultTexture without
     * recomputing, so new maps take effect on the following draw.
     */
    override fun draw() {
        val preparedResultTexture: TextureObject = when {
            drawOriginal -> originalTexture
            offsetMapsLoadingData != null -> offsetMapsLoadingData?.let {
                // A map already stored for the same tool is replaced by the new textures.
                for ((toolId, mapData) in it.offsetMaps) {
                    // One map serves both directions; two maps are (negative, positive)
                    val textures: Pair<OffsetMapTextureObject, OffsetMapTextureObject> = when (mapData) {
                        is OffsetMapData.OneMap -> {
                            val texture = OffsetMapTextureObject(mapData.buffer, mapData.size)
                            // A single map fills both halves of the pair, so positive and negative
                            // intensities sample the same texture.
                            texture to texture
                        }
                        is OffsetMapData.TwoMaps -> {
                            val minusTexture = OffsetMapTextureObject(mapData.minusBuffer, mapData.size)
                            minusTexture to OffsetMapTextureObject(mapData.plusBuffer, mapData.size)
                        }
                    }
                    offsetMapsManager.storage.texturesMap[toolId] = textures
                }
                // Tells the loader that the textures are ready, using a send that does not suspend
                // the GL thread.
                it.loadingListener.scope.trySend(element = true)
                // Cleared so that the next draw takes the recompute branch.
                offsetMapsLoadingData = null
                resultTexture
            } ?: resultTexture
            else -> {
                val incomeIntensities: Map<EditorToolTypes, Float>
                synchronized(lock = locker) {
                    // The snapshot lets other threads change intensities while the long GL pass
                    // below runs, without a concurrent modification of the map being iterated.
                    incomeIntensities = intensities.toMap()
                }

                // Example: with A=0.5, B=-0.3 and C=0, pass one combines the seed with A's plus
                // map into combineFBO1. Pass two combines that result with B's minus map into
                // combineFBO2. C is skipped, so B's output becomes the source. If no tool is
                // active or loaded, the seed stays the source.
                var sourceOffsetMap: TextureObject = seedOffsetMap
                var targetFBO: TexturedFrameBufferObject.FrameBufferTextureObject = offsetMapsManager.combineFBO1
                val localViewportSize: Size = offsetMapsManager.localViewportSize
                // The combine buffers use the local size, so the viewport must match them before
                // drawing into them.
                GLES20.glViewport(0, 0, localViewportSize.width, localViewportSize.height)

                // Accumulate the offset maps of all active tools, ping-ponging between two buffers
                for ((toolId, intensity) in incomeIntensities.filterValues { it != 0f }) {
                    // A positive intensity picks the plus map and a negative one picks the minus
                    // map. The signed value itself is still passed to the shader below.
                    val offsetMap: OffsetMapTextureObject? =
                        offsetMapsManager.storage.texturesMap[toolId]?.let { (minusMap, plusMap) ->
                            if (intensity > 0f) plusMap else minusMap
                        }
                    // A tool whose textures have not been uploaded yet is skipped, and the buffers
                    // are not swapped for it.
                    if (offsetMap != null) {
                        val effectManager: OffsetMapEffectManagerImpl = offsetMapsManager.effectManager
                        val frameBuffer: FrameBufferObject = targetFBO.frameBuffer
                        val offsetMapTexture: TextureObject = offsetMap.texture
                        val combineRatioVector: FloatBuffer = offsetMapsManager.ratioVector
                        val combineEffect: OffsetMapCombineEffect = effectManager.combineEffect

                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
                        GLES20.glUseProgram(combineEffect.program)
                        GlUtils.setupSampler(0, combineEffect.sourceOffsetMapTextureHandle, sourceOffsetMap)
                        GlUtils.setupSampler(1, combineEffect.offsetMapTextureHandle, offsetMapTexture)
                        GLES20.glUniform1f(combineEffect.intensityHandle, intensity)

                        combineEffect.vertexBuffer.position(0)
                        val positionHandle: Int = combineEffect.positionHandle
                        GLES20.glEnableVertexAttribArray(positionHandle)
                        GLES20.glVertexAttribPointer(
                            combineEffect.positionHandle,
                            2,
                            GLES20.GL_FLOAT,
                            false,
                            0,
                            combineEffect.vertexBuffer
                        )

                        combineEffect.textureBuffer.position(0)
                        val textureCoordinateHandle: Int = combineEffect.textureCoordinateHandle
                        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
                        GLES20.glVertexAttribPointer(
                            combineEffect.textureCoordinateHandle,
                            2,
                            GLES20.GL_FLOAT,
                            false,
                            0,
                            combineEffect.textureBuffer
                        )

                        combineRatioVector.position(0)
                        GLES20.glUniform2fv(combineEffect.scaleRatioHandle, 1, combineRatioVector)

                        val combineIndicesBuffer: ShortBuffer = combineEffect.indicesBuffer
                        combineIndicesBuffer.position(0)
                        // Six indices make two triangles covering the full quad of the target
                        // buffer.
                        GLES20.glDrawElements(
                            GLES20.GL_TRIANGLES,
                            6,
                            GLES20.GL_UNSIGNED_SHORT,
                            combineIndicesBuffer
                        )

                        GLES20.glDisableVertexAttribArray(positionHandle)
                        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

                        // The output just written becomes the next input and the roles of the
                        // buffers swap, because GL cannot sample a texture attached to the
                        // framebuffer being drawn.
                        sourceOffsetMap = targetFBO.texture
                        targetFBO = if (targetFBO == offsetMapsManager.combineFBO1) {
                            offsetMapsManager.combineFBO2
                        } else {
                            offsetMapsManager.combineFBO1
                        }
                    }
                }

                // The scale, mask and warp buffers use the base viewport size, so the viewport is
                // restored before drawing to them.
                GLES20.glViewport(0, 0, offsetMapsManager.baseViewportWidth, offsetMapsManager.baseViewportHeight)

                val effectManager: OffsetMapEffectManagerImpl = offsetMapsManager.effectManager
                val scaleFrameBuffer: FrameBufferObject = offsetMapsManager.scaleFBO.frameBuffer
                val offsetMapSize: Size = offsetMapsManager.offsetMapConfig.modelSize
                val scaleEffect: OffsetMapScaleEffect = effectManager.scaleEffect
                // The model size of the offset map is packed as (width, height). flip sets the
                // limit to 2 and rewinds the buffer for glUniform2fv. A new buffer is allocated on
                // every recompute.
                val textureSize: FloatBuffer = FloatBuffer.allocate(2).apply {
                    position(0)
                    put(offsetMapSize.width.toFloat())
                    put(offsetMapSize.height.toFloat())
                    flip()
                }

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, scaleFrameBuffer.id)
                GLES20.glUseProgram(scaleEffect.program)
                // The scale pass reads the last combined map, or the seed when nothing was
                // combined, and writes it into scaleFBO at base size.
                GlUtils.setupSampler(0, scaleEffect.textureHandle, sourceOffsetMap)
                GLES20.glUniform2fv(scaleEffect.textureSizeHandle, 1, textureSize)

                val scalePositionHandle: Int = scaleEffect.positionHandle
                GLES20.glEnableVertexAttribArray(scalePositionHandle)
                GLES20.glVertexAttribPointer(
                    scaleEffect.positionHandle,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    scaleEffect.vertexBuffer
                )

                val scaleTextureCoordinateHandle: Int = scaleEffect.textureCoordinateHandle
                GLES20.glEnableVertexAttribArray(scaleTextureCoordinateHandle)
                GLES20.glVertexAttribPointer(
                    scaleEffect.textureCoordinateHandle,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    scaleEffect.textureBuffer
                )

                GLES20.glUniform2fv(scaleEffect.scaleRatioHandle, 1, scaleEffect.ratioVector)
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES,
                    6,
                    GLES20.GL_UNSIGNED_SHORT,
                    scaleEffect.indicesBuffer
                )

                GLES20.glDisableVertexAttribArray(scalePositionHandle)
                GLES20.glDisableVertexAttribArray(scaleTextureCoordinateHandle)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

                val faceMaskManager: FaceMeshMaskManager = offsetMapsManager.faceMaskManager
                // The scaled offset map is rendered over the face mesh into maskFBO, using the
                // model type the mask manager started with.
                faceMaskManager.drawMask(
                    offsetMapsManager.maskFBO,
                    offsetMapsManager.scaleFBO.texture,
                    faceMaskManager.initialFaceMeshModelType
                )

                // The original image is warped into warpFBO, guided by the masked offsets and the
                // face mask drawn in init.
                offsetMapsManager.effectManager.warpMasked(
                    offsetMapsManager.warpFBO.frameBuffer,
                    originalTexture,
                    offsetMapsManager.maskFBO.texture,
                    offsetMapsManager.faceMaskFBO.texture,
                    2.0f
                )

                // Stored so that upload frames can reuse this result until the next recompute.
                offsetMapsManager.warpFBO.texture.also { newResultTexture ->
                    resultTexture = newResultTexture
                }
            }
        }

        // The attribute and uniform locations are looked up by name on every draw rather than
        // cached after init.
        val aPositionHandle: Int =
            GLES20.glGetAttribLocation(resultProgram, "aPosition")
        val aTexCoordHandle: Int =
            GLES20.glGetAttribLocation(resultProgram, "aTexCoord")
        val uScaleRatioHandle: Int =
            GLES20.glGetUniformLocation(resultProgram, "uScaleRatio")
        val uTextureHandle: Int =
            GLES20.glGetUniformLocation(resultProgram, "uOriginalTexture")

        // Binding framebuffer 0 sends the final pass to the default surface, not to any offset-map
        // buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GLES20.glUseProgram(resultProgram)

        // The chosen texture is bound to unit 0 as uOriginalTexture. Depending on the branch, it
        // is the original, the previous result or the new warp.
        GlUtils.setupSampler(0, uTextureHandle, preparedResultTexture)

        GLES20.glEnableVertexAttribArray(aPositionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            aPositionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            aTexCoordHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        // Enabling the attribute after its pointer is set works, because only the state at the
        // time of glDrawElements matters.
        GLES20.glEnableVertexAttribArray(aTexCoordHandle)

        ratioVector.position(0)
        // The shared ratio buffer is rewound before every upload, because a read may have advanced
        // its position.
        GLES20.glUniform2fv(uScaleRatioHandle, 1, ratioVector)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Both arrays are disabled so that later programs using these locations do not read stale
        // pointers.
        GLES20.glDisableVertexAttribArray(aPositionHandle)
        GLES20.glDisableVertexAttribArray(aTexCoordHandle)
    }

    /**
     * Pairs the decoded offset maps for each tool with the listener that draw notifies once they
     * are uploaded.
     */
    data class OffsetMapsLoadingData(
        val offsetMaps: Map<EditorToolTypes, OffsetMapData>,
        val loadingListener: LoadingListener
    )
}
