/*
 * Warps a photo of a person according to body-shape tools, drawing with OpenGL ES. init links the
 * shader programs, uploads the original bitmap and allocates the float framebuffers that
 * ShapeOffsetMapManager uses to store one offset map per tool. When a loading listener is set, the
 * next draw builds those maps from the detected body points, lens sizes and forces in configsMap,
 * signals the listener and shows the unmodified photo. Later draws copy the per-tool mights under
 * a lock, let the manager combine the stored maps and warp the photo, and put the result on screen
 * through drawMain. Offset maps keep x and y shifts in red and green, a damping value in blue that
 * scales further shifts by 1 - blue, and alpha 1 where a lens touched.
 */
package com.telvivo.m2.rendering.effect.shape

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.util.Size
import android.util.SizeF
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_common.model.detection.ShapeDetectedData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.toNormalPoint
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.manager.shape.LoadingListener
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.ShapeRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.model.shaders.ShapeShadersSources
import com.telvivo.m2.rendering.sources.effect.shapeShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min

/**
 * All inputs are taken at construction, but GL resources exist only between init and release, so
 * the order is construct, init, any number of draw calls, then release, all with the same GL
 * context current. sourceWidth and sourceHeight size the viewports, and original is both the
 * texture that gets warped and the source of the image size.
 */
internal class ShapeEffectDrawer(
    val assetHelper: AssetHelper,
    sourceWidth: Int,
    sourceHeight: Int,
    val original: Bitmap,
    detectedData: ShapeDetectedData,
    val configsMap: LinkedHashMap<EditorToolTypes, ShapeRenderConfig>,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : GlEffectDrawer {
    /**
     * Only mainSources is used here, for the program that puts textures on screen; the eight
     * offset-map programs are built from the shader strings in the companion object.
     */
    val sources: ShapeShadersSources = shapeShadersSources

    /**
     * Stays 0 until init links the screen program; drawMain reads it on every call, so draw must
     * not run before init.
     */
    var mainProgram = 0
    /**
     * Holds -1 until init uploads original; release deletes whatever texture this field holds at
     * that time.
     */
    var originalTexture = TextureObject(-1)

    /**
     * draw copies this map while holding locker and passes the copy to offsetMapManager.draw, so
     * any code that changes it has to hold the same lock or the copy may see a half-applied
     * update. The copy keeps insertion order because LinkedHashMap's copy constructor preserves
     * it.
     */
    val mights = LinkedHashMap<EditorToolTypes, Float>()
    /**
     * Quad geometry shared by every drawMain call: two floats per vertex for position and two for
     * texture coordinates, drawn through six indices as two triangles.
     */
    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Computed once at construction from the source size and the bitmap size, and sent to the
     * screen shader as uScaleRatio by drawMain.
     */
    val ratioVector = RenderingHelper.getRatioVector(sourceWidth, sourceHeight, original.size)
    /**
     * Lock object guarding mights only; nothing else in this class synchronizes on it.
     */
    val locker = Any()
    /**
     * Holds the shader programs, framebuffers, storage and detected data the offset-map passes
     * use; init fills its program and buffer fields, and draw reads viewports, storage and
     * detectedData back from it.
     */
    val offsetMapManager: ShapeOffsetMapManager

    /**
     * A non-null value makes the next draw build every offset map and then signal and clear it, so
     * each assignment triggers exactly one build.
     */
    var loadingListener: LoadingListener? = null
    /**
     * When true, draw shows the untouched original and returns before any pending build or warp,
     * so a set loadingListener waits until this turns false.
     */
    var drawOriginal = false

    /**
     * Computes three sizes that keep the source aspect ratio: the base size as given, a screen
     * size capped at MAX_VIEWPORT_SIZE on the longer side, and an offset-map size whose longer
     * side is MODEL_VIEWPORT_SIZE.
     */
    init {
        val baseViewportSize = Size(sourceWidth, sourceHeight)
        // Only shrinks: 4000x3000 gives coef 2048/4000 = 0.512 and about 2048x1536, while
        // 1600x1200 stays as it is; the toInt casts truncate rather than round.
        val viewportSize = if (max(sourceWidth, sourceHeight) > MAX_VIEWPORT_SIZE) {
            val coef = MAX_VIEWPORT_SIZE / max(sourceWidth, sourceHeight).toFloat()
            Size((sourceWidth * coef).toInt(), (sourceHeight * coef).toInt())
        } else baseViewportSize
        // Unlike the cap above this scales both ways: 4000x3000 gives coef 0.128 and 400x300 gives
        // coef 1.28, both ending near 512x384 after truncation.
        val modelViewportSize = MODEL_VIEWPORT_SIZE.let {
            val coef = MODEL_VIEWPORT_SIZE / max(sourceWidth, sourceHeight).toFloat()
            Size((sourceWidth * coef).toInt(), (sourceHeight * coef).toInt())
        }
        // offsetMapSize sizes every offset-map framebuffer allocated in init and in the build pass
        // of draw.
        val viewports = ViewportSettings(
            baseSize = baseViewportSize,
            scaledSize = viewportSize,
            offsetMapSize = modelViewportSize,
        )

        // Created here without any GL call; its programs, framebuffers and mask bitmaps are
        // assigned later by init.
        offsetMapManager = ShapeOffsetMapManager(
            assetHelper = assetHelper,
            viewports = viewports,
            imageSize = original.size,
            detectedData = detectedData,
            faceMeshModelProvider = faceMeshModelProvider,
        )
    }


    /**
     * Must run with a GL context current before the first draw: links the screen program, uploads
     * original, links the offset-map programs into offsetMapManager and allocates its framebuffers
     * and mask bitmaps.
     */
    override fun init() {
        // mainSources comes from the shared shapeShadersSources object rather than the companion
        // strings; this is the program drawMain uses.
        mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)
        originalTexture = GlUtils.createTextureObject(original)
        // Inside apply, mainProgram and the other names resolve to offsetMapManager's fields
        // because the lambda receiver is the innermost scope, so this class's own mainProgram is
        // untouched. All eight programs share OFFSET_MAP_VERTEX_SHADER, so each fragment shader
        // gets vTexCoord and vTexCoordFlipY.
        offsetMapManager.apply {
            mainProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, MAIN_FRAGMENT_SHADER))
            increaseProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, INCREASE_FRAGMENT_SHADER))
            reshapeProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, RESHAPE_FRAGMENT_SHADER))
            stretchProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, STRETCH_FRAGMENT_SHADER))
            combineProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, COMBINE_FRAGMENT_SHADER))
            excludeMaskProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, EXCLUDE_MASK_FRAGMENT_SHADER))
            warpProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, WARP_FRAGMENT_SHADER))
            scaleProgram = ShaderHelper.createAndLinkProgram(ShadersSources(OFFSET_MAP_VERTEX_SHADER, SCALE_FRAGMENT_SHADER))

            // Every storage buffer is an RGBA32F framebuffer at the offset-map size, so shifts can
            // be negative or fractional instead of being clamped to 0..1 as in a normalized 8-bit
            // target.
            val offsetMapSize = viewports.offsetMapSize
            // storage.release() runs before the sixteen buffers are reassigned, so it acts on
            // whatever a previous init left there and not on the new buffers; keep that order.
            storage.apply {
                release()

                waistFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                bellyFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                chestPlusFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                chestMinusFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                hipsPlusFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                hipsMinusFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                legsFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                calvesFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                shouldersFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                armsFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                anklesFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                headFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                neckFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                slimFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                glutesFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
                bulkFBO = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
            }
            // Two more float targets at the offset-map size for the combine program.
            combineFBO1 = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
            combineFBO2 = GlUtils.createFrameBufferObjectRGBA32F(offsetMapSize)
            // The warp target is at the base viewport size and is made with
            // createFrameBufferObject and GL_LINEAR instead of the float variant; scaleFBO is
            // float at the same base size.
            warpFBO = GlUtils.createFrameBufferObject(baseViewportWidth, baseViewportHeight, GLES20.GL_LINEAR)
            scaleFBO = GlUtils.createFrameBufferObjectRGBA32F(baseViewportWidth, baseViewportHeight)

            // Both masks load from ASSET_CATEGORY; of the two, only erasedFaceMaskImage is drawn
            // by the neck and bulk passes below.
            faceMaskImage = assetHelper.loadBitmap(ShapeOffsetMapManager.ASSET_CATEGORY, "shape/FaceMask.webp")
            erasedFaceMaskImage = assetHelper.loadBitmap(ShapeOffsetMapManager.ASSET_CATEGORY, "shape/FaceMaskErased.webp")
        }
    }

    /**
     * Each call does exactly one of three things: shows original when drawOriginal is set; builds
     * all offset maps once when loadingListener is set and then shows original; or warps original
     * with the stored maps weighted by the current mights and shows the result.
     */
    override fun draw() {
        if (drawOriginal) {
            drawMain(originalTexture)
            return
        }

        // The build runs only while a listener waits; when no body points were detected it skips
        // straight to signalling, so the listener is released either way and this frame shows
        // original.
        loadingListener?.let { listener ->
            val storage = offsetMapManager.storage
            val viewports = offsetMapManager.viewports
            val detectedData = offsetMapManager.detectedData
            val humanPointSet = detectedData.bodyPoints
            if (humanPointSet != null) {
                val faceData = detectedData.faceContoursAndMeshData
                val bodyCenterWidth = humanPointSet.bodyCenterWidth
                // Head lens base size: the face bounding box when face data exists, otherwise a
                // box from the body width with height 1.35 times width, e.g. bodyCenterWidth 0.2
                // gives 0.2 by 0.27. Only the Head branch reads it.
                val headSize = if (faceData != null) {
                    val faceBoundingBox = faceData.contoursData.faceData.faceRelativeBoundingBox
                    SizeF(faceBoundingBox.width(), faceBoundingBox.height())
                } else {
                    SizeF(bodyCenterWidth, bodyCenterWidth * 1.35f)
                }
                // 1x1 blank texture used as the input of the first lens in every chain, so each
                // tool's map starts from an untouched map; one is made per build and deleted after
                // the loop.
                val emptyTexture = GlUtils.createTextureObject(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

                // Tools run in configsMap insertion order; each branch writes its last pass into
                // fbo, the storage buffer for that tool, and uses temporary offset-map-size
                // buffers for intermediate passes, deleting them before the next entry. A branch
                // whose required points are absent writes nothing, leaving fbo as it was.
                configsMap.forEach { (key, config) ->
                    val fbo = storage.get(key, true)!!

                    when (config) {
                        is ShapeRenderConfig.Neck -> {
                            // Needs the NECK point, otherwise the tool writes nothing. The chain
                            // is: first lens, optional removal of other people, then a second lens
                            // masked by the face in one of three ways depending on which face data
                            // exists.
                            humanPointSet.get(BodyExtraPointType.NECK)?.also { position ->
                                val neckPosition = position.toNormalPoint()
                                val viewportSize = viewports.offsetMapSize

                                // step 1: create main neck offset map
                                val neckFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                // Both lenses scale the detected neck size with separate width and
                                // height factors; lens 1 makes the base map and lens 2 is applied
                                // over it.
                                val neckLensSize = Pair(
                                    humanPointSet.neckSize.width * config.lens1WidthFactor,
                                    humanPointSet.neckSize.height * config.lens1HeightFactor
                                )
                                val neckLensOutSize = Pair(
                                    humanPointSet.neckSize.width * config.lens2WidthFactor,
                                    humanPointSet.neckSize.height * config.lens2HeightFactor
                                )
                                // Starts from emptyTexture, so neckFBO holds only the first lens;
                                // both forces use mightFactor and the lens turns with the body
                                // angle.
                                offsetMapManager.increase(
                                    frameBuffer = neckFBO.frameBuffer,
                                    offsetMapTexture = emptyTexture,
                                    point = neckPosition,
                                    radii = neckLensSize,
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.mightFactor,
                                    yForce = config.mightFactor,
                                )

                                // Read once to choose the masking path below: mesh data is
                                // preferred over the bounding-box mask bitmap, which is preferred
                                // over no mask.
                                val meshData = detectedData.faceContoursAndMeshData?.meshData
                                val mlKitFaceMask = detectedData.faceBoundingBoxMask

                                // step 2: erase other humans
                                detectedData.otherHumans?.also { mask ->
                                    val useTexture = GlUtils.createTextureObject(mask)
                                    // excludeMask cannot read neckFBO while rendering into it,
                                    // since sampling a texture attached to the bound framebuffer
                                    // is undefined in GL, so neckFBO is first copied into
                                    // eraseHumanFBO and the masked result goes back into neckFBO.
                                    val eraseHumanFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                    offsetMapManager.drawMain(eraseHumanFBO.frameBuffer, neckFBO.texture)
                                    offsetMapManager.excludeMask(
                                        frameBuffer = neckFBO.frameBuffer,
                                        offsetMapTexture = eraseHumanFBO.texture,
                                        maskTexture = useTexture,
                                    )
                                    GlUtils.deleteTextureObject(useTexture)
                                    GlUtils.deleteFrameBufferObject(eraseHumanFBO, false)
                                }

                                when {
                                    // step 3: erase face if meshData available
                                    meshData != null -> {
                                        // Depth-enabled target because the face mesh is drawn as
                                        // geometry; its color texture becomes the mask for
                                        // excludeMask.
                                        val useFBO = GlUtils.createFrameBufferWithDepthObject(viewportSize)

                                        // A manager is built for this one use, draws
                                        // erasedFaceMaskImage over the face with its initial mesh
                                        // model inside the local viewport, and is released right
                                        // after through the chained release() call.
                                        RenderingModule.providesFaceMeshManager(
                                            faceMesh = meshData,
                                            width = offsetMapManager.localViewportWidth,
                                            height = offsetMapManager.localViewportHeight,
                                            imageSize = viewports.offsetMapSize,
                                            faceMeshModelProvider = offsetMapManager.faceMeshModelProvider
                                        ).also { faceMeshManager ->
                                            GLES20.glViewport(0, 0, offsetMapManager.localViewportWidth, offsetMapManager.localViewportHeight)
                                            val model = faceMeshManager.initialFaceMeshModelType
                                            faceMeshManager.drawMask(useFBO, offsetMapManager.erasedFaceMaskImage, model)
                                        }.release()
                                        // Restores the base viewport the mesh pass replaced; keep
                                        // it directly after every face-mesh draw so later GL calls
                                        // do not inherit the local viewport.
                                        GLES20.glViewport(0, 0, offsetMapManager.baseViewportWidth, offsetMapManager.baseViewportHeight)

                                        // step 4: create second neck lens
                                        val neckOutFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                        // The second neck lens goes over neckFBO into a temporary
                                        // buffer, because excludeMask still has to apply the face
                                        // mask before the result reaches fbo.
                                        offsetMapManager.increase(
                                            frameBuffer = neckOutFBO.frameBuffer,
                                            offsetMapTexture = neckFBO.texture,
                                            point = neckPosition,
                                            radii = neckLensOutSize,
                                            rotation = humanPointSet.bodyAngleRadians,
                                            xForce = config.mightFactor,
                                            yForce = config.mightFactor,
                                        )
                                        // Where the face mask is white the neck offsets are
                                        // removed, so the face itself is not warped; where it is
                                        // black the exclude shader keeps them at half strength.
                                        offsetMapManager.excludeMask(
                                            frameBuffer = fbo.frameBuffer,
                                            offsetMapTexture = neckOutFBO.texture,
                                            maskTexture = useFBO.texture,
                                        )
                                        GlUtils.deleteFrameBufferObject(useFBO, false)
                                        GlUtils.deleteFrameBufferObject(neckOutFBO, false)
                                    }
                                    else -> {
                                        // fallback: erase based on mlKitFaceMask
                                        mlKitFaceMask?.also { bitmap ->
                                            val useTexture = GlUtils.createTextureObject(bitmap)
                                            // Same idea as the mesh path with the detector's face
                                            // bounding-box bitmap as the mask: second lens into
                                            // eraseFaceFBO, then the masked copy into fbo.
                                            val eraseFaceFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                            offsetMapManager.increase(
                                                frameBuffer = eraseFaceFBO.frameBuffer,
                                                offsetMapTexture = neckFBO.texture,
                                                point = neckPosition,
                                                radii = neckLensOutSize,
                                                rotation = humanPointSet.bodyAngleRadians,
                                                xForce = config.mightFactor,
                                                yForce = config.mightFactor,
                                            )
                                            offsetMapManager.excludeMask(
                                                frameBuffer = fbo.frameBuffer,
                                                offsetMapTexture = eraseFaceFBO.texture,
                                                maskTexture = useTexture,
                                            )
                                            GlUtils.deleteTextureObject(useTexture)
                                            GlUtils.deleteFrameBufferObject(eraseFaceFBO, false)
                                        } ?: run {
                                            // fallback 2: second neck lens without erasing the face
                                            offsetMapManager.increase(
                                                frameBuffer = fbo.frameBuffer,
                                                offsetMapTexture = neckFBO.texture,
                                                point = neckPosition,
                                                radii = neckLensOutSize,
                                                rotation = humanPointSet.bodyAngleRadians,
                                                xForce = config.mightFactor,
                                                yForce = config.mightFactor,
                                            )
                                        }
                                    }
                                }

                                // neckFBO outlives every path above because each of them reads its
                                // texture; it is deleted only once fbo holds the final map.
                                GlUtils.deleteFrameBufferObject(neckFBO, false)
                            }
                        }

                        is ShapeRenderConfig.Head -> {
                            // Uses the HEAD point and headSize from above; the first lens turns
                            // with headAngleRadians, the second with bodyAngleRadians.
                            humanPointSet.get(BodyExtraPointType.HEAD)?.also { position ->
                                val headPosition = position.toNormalPoint()
                                val viewportSize = viewports.offsetMapSize

                                // step 1: create main head offset map
                                val headFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                // Lens 1 scales the head box, e.g. a 0.3 by 0.4 box with factors
                                // 1.2 and 1.1 gives radii 0.36 by 0.44.
                                val headLensSize = Pair(
                                    headSize.width * config.lens1WidthFactor,
                                    headSize.height * config.lens1HeightFactor
                                )
                                offsetMapManager.increase(
                                    frameBuffer = headFBO.frameBuffer,
                                    offsetMapTexture = emptyTexture,
                                    point = headPosition,
                                    radii = headLensSize,
                                    rotation = humanPointSet.headAngleRadians,
                                    xForce = config.mightFactor,
                                    yForce = config.mightFactor,
                                )

                                // step 2: second head lens on top of the main one
                                val otherHumansMask = detectedData.otherHumans ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                                // When otherHumans is null a new 1x1 blank bitmap is uploaded
                                // instead, so the exclude step below always has a mask texture to
                                // read.
                                val otherHumansTexture = GlUtils.createTextureObject(otherHumansMask)

                                val headLensOutSize = Pair(headSize.width * config.lens2HeightFactor, headSize.height * config.lens2HeightFactor)

                                val headExcludeFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                // The outer lens is layered over headFBO in its own buffer,
                                // because excludeMask must still run before fbo is written.
                                offsetMapManager.increase(
                                    frameBuffer = headExcludeFBO.frameBuffer,
                                    offsetMapTexture = headFBO.texture,
                                    point = headPosition,
                                    radii = headLensOutSize,
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.mightFactor,
                                    yForce = config.mightFactor,
                                )

                                // step 3: exclude head offset map based on other humans mask
                                offsetMapManager.excludeMask(
                                    frameBuffer = fbo.frameBuffer,
                                    offsetMapTexture = headExcludeFBO.texture,
                                    maskTexture = otherHumansTexture,
                                )

                                GlUtils.deleteTextureObject(otherHumansTexture)
                                GlUtils.deleteFrameBufferObject(headExcludeFBO, false)
                                GlUtils.deleteFrameBufferObject(headFBO, false)
                            }
                        }

                        is ShapeRenderConfig.Ankles -> {
                            // Ankles need both centre points, otherwise nothing is written. The
                            // left lens builds a temporary map and the right lens reads it and
                            // writes the combined result straight into fbo, so two passes cover
                            // both ankles.
                            humanPointSet.get(BodyExtraPointType.ANKLE_LEFT_CENTER)?.also { posLeft ->
                                val ankleLeftPosition = posLeft.toNormalPoint()
                                humanPointSet.get(BodyExtraPointType.ANKLE_RIGHT_CENTER)?.also { posRight ->
                                    val ankleRightPosition = posRight.toNormalPoint()
                                    val viewportSize = viewports.offsetMapSize
                                    // Radii are the detected ankle width and height without any
                                    // config factor; only the force comes from the config, and
                                    // each lens turns with its own ankle's angle.
                                    val ankleLeftLensSize = Pair(humanPointSet.ankleLeft.width, humanPointSet.ankleLeft.height)
                                    val ankleRightLensSize = Pair(humanPointSet.ankleRight.width, humanPointSet.ankleRight.height)

                                    val ankleLeftFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                    offsetMapManager.increase(
                                        frameBuffer = ankleLeftFBO.frameBuffer,
                                        offsetMapTexture = emptyTexture,
                                        point = ankleLeftPosition,
                                        radii = ankleLeftLensSize,
                                        rotation = humanPointSet.ankleLeft.angleRadians,
                                        xForce = config.mightFactor,
                                        yForce = config.mightFactor,
                                    )
                                    offsetMapManager.increase(
                                        frameBuffer = fbo.frameBuffer,
                                        offsetMapTexture = ankleLeftFBO.texture,
                                        point = ankleRightPosition,
                                        radii = ankleRightLensSize,
                                        rotation = humanPointSet.ankleRight.angleRadians,
                                        xForce = config.mightFactor,
                                        yForce = config.mightFactor,
                                    )
                                    GlUtils.deleteFrameBufferObject(ankleLeftFBO, false)
                                }
                            }
                        }

                        is ShapeRenderConfig.Calves -> {
                            // Same two-pass pattern as the ankles, using the calf centres, calf
                            // sizes and calf angles.
                            humanPointSet.get(BodyExtraPointType.CALF_LEFT)?.also { posLeft ->
                                val calfLeftPosition = posLeft.toNormalPoint()
                                humanPointSet.get(BodyExtraPointType.CALF_RIGHT)?.also { posRight ->
                                    val calfRightPosition = posRight.toNormalPoint()
                                    val viewportSize = viewports.offsetMapSize
                                    val calfLeftLensSize = Pair(humanPointSet.calfLeft.width, humanPointSet.calfLeft.height)
                                    val calfRightLensSize = Pair(humanPointSet.calfRight.width, humanPointSet.calfRight.height)

                                    val calfLeftFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                    offsetMapManager.increase(
                                        frameBuffer = calfLeftFBO.frameBuffer,
                                        offsetMapTexture = emptyTexture,
                                        point = calfLeftPosition,
                                        radii = calfLeftLensSize,
                                        rotation = humanPointSet.calfLeft.angleRadians,
                                        xForce = config.mightFactor,
                                        yForce = config.mightFactor,
                                    )
                                    offsetMapManager.increase(
                                        frameBuffer = fbo.frameBuffer,
                                        offsetMapTexture = calfLeftFBO.texture,
                                        point = calfRightPosition,
                                        radii = calfRightLensSize,
                                        rotation = humanPointSet.calfRight.angleRadians,
                                        xForce = config.mightFactor,
                                        yForce = config.mightFactor,
                                    )
                                    GlUtils.deleteFrameBufferObject(calfLeftFBO, false)
                                }
                            }
                        }

                        is ShapeRenderConfig.Legs -> {
                            // Each legs point is optional; an absent one only skips its stretch
                            // pass.
                            val legsPositionTop = humanPointSet.get(BodyExtraPointType.LEGS_TOP)?.toNormalPoint()
                            val legsPositionBottom = humanPointSet.get(BodyExtraPointType.LEGS_BOTTOM)?.toNormalPoint()
                            val viewportSize = viewports.offsetMapSize

                            val legsTopFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val legsBottomFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            // One force for both stretches, e.g. bodyCenterHeight 0.5 with
                            // mightFactor 0.4 gives 0.2.
                            val force = humanPointSet.bodyCenterHeight * config.mightFactor

                            // inTexture always names the newest result: legsTopFBO's texture after
                            // the top stretch, legsBottomFBO's after the bottom one, and
                            // emptyTexture when neither point exists.
                            var inTexture: TextureObject = emptyTexture
                            inTexture = legsPositionTop?.let {
                                offsetMapManager.stretch(
                                    frameBuffer = legsTopFBO.frameBuffer,
                                    offsetMapTexture = inTexture,
                                    point = it,
                                    value = force,
                                )
                                legsTopFBO.texture
                            } ?: inTexture
                            inTexture = legsPositionBottom?.let {
                                offsetMapManager.stretch(
                                    frameBuffer = legsBottomFBO.frameBuffer,
                                    offsetMapTexture = inTexture,
                                    point = it,
                                    value = force,
                                )
                                legsBottomFBO.texture
                            } ?: inTexture

                            // The chain's last texture is copied into fbo, so fbo gets a map even
                            // when both points were absent; the temporaries are deleted only after
                            // this copy.
                            offsetMapManager.drawMain(fbo.frameBuffer, inTexture)
                            GlUtils.deleteFrameBufferObject(legsTopFBO, false)
                            GlUtils.deleteFrameBufferObject(legsBottomFBO, false)
                        }

                        is ShapeRenderConfig.Glutes -> {
                            // Same storage buffer as fbo, since key and flag are the same.
                            val fboPlus = storage.get(key, true)!!
                            val hipLeftTopPosition = humanPointSet.get(BodyExtraPointType.HIP_LEFT_TOP)?.toNormalPoint()
                            val hipRightTopPosition = humanPointSet.get(BodyExtraPointType.HIP_RIGHT_TOP)?.toNormalPoint()
                            val viewportSize = viewports.offsetMapSize

                            // Global layers that can be mixed:
                            val dstTerminalFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val dstBaseFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val dstExtraFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)

                            // Both lens sizes are circles scaled from the body width, e.g.
                            // bodyCenterWidth 0.2 with topLensSizeFactor 0.5 gives radius 0.1.
                            val lensRadius = humanPointSet.bodyCenterWidth
                            val lensRadiusTop = lensRadius * config.topLensSizeFactor
                            val lensRadiusExtra = lensRadius * config.extra1LensSizeFactor

                            // Lenses are drawn alternately into dstTerminalFBO and dstBaseFBO,
                            // each one on top of the result of the previous lens
                            var lensFBO = dstTerminalFBO
                            var dstTexture = emptyTexture
                            // Must be called after each lens: it makes the buffer just written the
                            // next input and flips the output to the other buffer, since a pass
                            // cannot read the texture it renders into. With both hip points, lens
                            // 1 writes dstTerminalFBO, lens 2 reads it and writes dstBaseFBO, lens
                            // 3 writes dstTerminalFBO again and lens 4 dstBaseFBO.
                            val finishDrawingLens: () -> Unit = {
                                dstTexture = lensFBO.texture
                                lensFBO = if (lensFBO == dstTerminalFBO) dstBaseFBO else dstTerminalFBO
                            }

                            // Top lenses use commonMightFactor; an absent point skips its lens
                            // without flipping buffers, so the chain stays intact.
                            hipLeftTopPosition?.also {
                                offsetMapManager.increase(
                                    frameBuffer = lensFBO.frameBuffer,
                                    offsetMapTexture = dstTexture,
                                    point = it,
                                    radii = Pair(lensRadiusTop, lensRadiusTop),
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.commonMightFactor,
                                    yForce = config.commonMightFactor,
                                )
                                finishDrawingLens()
                            }
                            hipRightTopPosition?.also {
                                offsetMapManager.increase(
                                    frameBuffer = lensFBO.frameBuffer,
                                    offsetMapTexture = dstTexture,
                                    point = it,
                                    radii = Pair(lensRadiusTop, lensRadiusTop),
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.commonMightFactor,
                                    yForce = config.commonMightFactor,
                                )
                                finishDrawingLens()
                            }
                            // Copies the result of the common lenses into dstExtraFBO before the
                            // extra lenses are added on top in the same chain.
                            offsetMapManager.drawMain(dstExtraFBO.frameBuffer, dstTexture)

                            // Extra lenses use extra1LensSizeFactor and extraMightFactor and
                            // continue from the current dstTexture, so their effect adds to the
                            // common lenses.
                            hipLeftTopPosition?.also {
                                offsetMapManager.increase(
                                    frameBuffer = lensFBO.frameBuffer,
                                    offsetMapTexture = dstTexture,
                                    point = it,
                                    radii = Pair(lensRadiusExtra, lensRadiusExtra),
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.extraMightFactor,
                                    yForce = config.extraMightFactor,
                                )
                                finishDrawingLens()
                            }
                            hipRightTopPosition?.also {
                                offsetMapManager.increase(
                                    frameBuffer = lensFBO.frameBuffer,
                                    offsetMapTexture = dstTexture,
                                    point = it,
                                    radii = Pair(lensRadiusExtra, lensRadiusExtra),
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.extraMightFactor,
                                    yForce = config.extraMightFactor,
                                )
                                finishDrawingLens()
                            }

                            // The final chain texture goes into the tool's storage buffer; with no
                            // hip points dstTexture is still emptyTexture and that is what gets
                            // copied.
                            offsetMapManager.drawMain(fboPlus.frameBuffer, dstTexture)

                            // The temporaries are deleted only after the copy, because dstTexture
                            // lives in one of them until then.
                            GlUtils.deleteFrameBufferObject(dstTerminalFBO, false)
                            GlUtils.deleteFrameBufferObject(dstBaseFBO, false)
                            GlUtils.deleteFrameBufferObject(dstExtraFBO, false)
                        }

                        is ShapeRenderConfig.Waist -> {
                            // A single lens from emptyTexture straight into fbo, radii scaled from
                            // body width and height, e.g. 0.2 * 1.5 = 0.3 by 0.5 * 0.6 = 0.3.
                            humanPointSet.get(BodyExtraPointType.WAIST)?.also { position ->
                                val waistPosition = position.toNormalPoint()
                                val lensSize = Pair(
                                    humanPointSet.bodyCenterWidth * config.lensWidthFactor,
                                    humanPointSet.bodyCenterHeight * config.lensHeightFactor
                                )

                                offsetMapManager.increase(
                                    frameBuffer = fbo.frameBuffer,
                                    offsetMapTexture = emptyTexture,
                                    point = waistPosition,
                                    radii = lensSize,
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.mightFactor,
                                    yForce = config.mightFactor,
                                )
                            }
                        }

                        is ShapeRenderConfig.Belly -> {
                            // Two concentric lenses at the BELLY point with separate size factors
                            // and one force; the first goes into bellyFBO and the second is
                            // layered on it into fbo.
                            humanPointSet.get(BodyExtraPointType.BELLY)?.also { position ->
                                val bellyPosition = position.toNormalPoint()
                                val viewportSize = viewports.offsetMapSize

                                val bellyFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)

                                val bellyLensSize1 = Pair(
                                    humanPointSet.bodyCenterWidth * config.lens1WidthFactor,
                                    humanPointSet.bodyCenterHeight * config.lens1HeightFactor
                                )
                                offsetMapManager.increase(
                                    frameBuffer = bellyFBO.frameBuffer,
                                    offsetMapTexture = emptyTexture,
                                    point = bellyPosition,
                                    radii = bellyLensSize1,
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.mightFactor,
                                    yForce = config.mightFactor,
                                )

                                val bellyLensSize2 = Pair(
                                    humanPointSet.bodyCenterWidth * config.lens2WidthFactor,
                                    humanPointSet.bodyCenterHeight * config.lens2HeightFactor
                                )
                                offsetMapManager.increase(
                                    frameBuffer = fbo.frameBuffer,
                                    offsetMapTexture = bellyFBO.texture,
                                    point = bellyPosition,
                                    radii = bellyLensSize2,
                                    rotation = humanPointSet.bodyAngleRadians,
                                    xForce = config.mightFactor,
                                    yForce = config.mightFactor,
                                )

                                GlUtils.deleteFrameBufferObject(bellyFBO, false)
                            }
                        }

                        is ShapeRenderConfig.Arms -> {
                            // Up to four lenses, shoulders then forearms, each optional; inTexture
                            // carries the running result to the next lens, so skipped points leave
                            // the chain unbroken.
                            val shoulderLeftPos = humanPointSet.get(BodyExtraPointType.SHOULDER_LEFT_CENTER)?.toNormalPoint()
                            val shoulderRightPos = humanPointSet.get(BodyExtraPointType.SHOULDER_RIGHT_CENTER)?.toNormalPoint()
                            val forearmLeftPos = humanPointSet.get(BodyExtraPointType.FOREARM_LEFT_CENTER)?.toNormalPoint()
                            val forearmRightPos = humanPointSet.get(BodyExtraPointType.FOREARM_RIGHT_CENTER)?.toNormalPoint()
                            val viewportSize = viewports.offsetMapSize

                            val shoulderLeftFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val shoulderRightFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val forearmLeftFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val forearmRightFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)

                            var inTexture: TextureObject = emptyTexture

                            // Arms use separate x and y forces, widthMightFactor and
                            // heightMightFactor, and each lens takes its radii and angle unscaled
                            // from the matching detected segment.
                            inTexture = shoulderLeftPos?.let {
                                offsetMapManager.increase(
                                    frameBuffer = shoulderLeftFBO.frameBuffer,
                                    offsetMapTexture = inTexture,
                                    point = shoulderLeftPos,
                                    radii = Pair(
                                        humanPointSet.shoulderLeft.width,
                                        humanPointSet.shoulderLeft.height,
                                    ),
                                    rotation = humanPointSet.shoulderLeft.angleRadians,
                                    xForce = config.widthMightFactor,
                                    yForce = config.heightMightFactor,
                                )
                                shoulderLeftFBO.texture
                            } ?: inTexture

                            inTexture = shoulderRightPos?.let {
                                offsetMapManager.increase(
                                    frameBuffer = shoulderRightFBO.frameBuffer,
                                    offsetMapTexture = inTexture,
                                    point = shoulderRightPos,
                                    radii = Pair(
                                        humanPointSet.shoulderRight.width,
                                        humanPointSet.shoulderRight.height,
                                    ),
                                    rotation = humanPointSet.shoulderRight.angleRadians,
                                    xForce = config.widthMightFactor,
                                    yForce = config.heightMightFactor,
                                )
                                shoulderRightFBO.texture
                            } ?: inTexture

                            inTexture = forearmLeftPos?.let {
                                offsetMapManager.increase(
                                    frameBuffer = forearmLeftFBO.frameBuffer,
                                    offsetMapTexture = inTexture,
                                    point = forearmLeftPos,
                                    radii = Pair(
                                        humanPointSet.forearmLeft.width,
                                        humanPointSet.forearmLeft.height,
                                    ),
                                    rotation = humanPointSet.forearmLeft.angleRadians,
                                    xForce = config.widthMightFactor,
                                    yForce = config.heightMightFactor,
                                )
                                forearmLeftFBO.texture
                            } ?: inTexture

                            inTexture = forearmRightPos?.let {
                                offsetMapManager.increase(
                                    frameBuffer = forearmRightFBO.frameBuffer,
                                    offsetMapTexture = inTexture,
                                    point = forearmRightPos,
                                    radii = Pair(
                                        humanPointSet.forearmRight.width,
                                        humanPointSet.forearmRight.height,
                                    ),
                                    rotation = humanPointSet.forearmRight.angleRadians,
                                    xForce = config.widthMightFactor,
                                    yForce = config.heightMightFactor,
                                )
                                forearmRightFBO.texture
                            } ?: inTexture

                            // Copies the last result into fbo, which is emptyTexture's content
                            // when no arm point exists; the four temporaries are deleted only
                            // after this.
                            offsetMapManager.drawMain(fbo.frameBuffer, inTexture)
                            GlUtils.deleteFrameBufferObject(shoulderLeftFBO, false)
                            GlUtils.deleteFrameBufferObject(shoulderRightFBO, false)
                            GlUtils.deleteFrameBufferObject(forearmLeftFBO, false)
                            GlUtils.deleteFrameBufferObject(forearmRightFBO, false)
                        }

                        is ShapeRenderConfig.Shoulders -> {
                            // Needs both shoulder points. Two reshape passes push in opposite
                            // ways: the left uses (lensPadding * cos, heightPadding * sin) of the
                            // body angle and the right its negation, e.g. angle 0 gives
                            // (lensPadding, 0) and (-lensPadding, 0).
                            humanPointSet.get(BodyExtraPointType.SHOULDER_LEFT)?.also { posLeft ->
                                humanPointSet.get(BodyExtraPointType.SHOULDER_RIGHT)?.also { posRight ->
                                    val shoulderLeftPos = posLeft.toNormalPoint()
                                    val shoulderRightPos = posRight.toNormalPoint()
                                    val viewportSize = viewports.offsetMapSize
                                    // Radius and both paddings scale bodyCenterWidth, e.g. width
                                    // 0.2 with lensRadiusFactor 0.3 gives a circle of radius 0.06.
                                    val shouldersLensRadius = humanPointSet.bodyCenterWidth * config.lensRadiusFactor
                                    val lensPadding = humanPointSet.bodyCenterWidth * config.widthPaddingFactor
                                    val heightPadding = humanPointSet.bodyCenterWidth * config.heightPaddingFactor

                                    // The left pass starts from emptyTexture in a temporary
                                    // buffer; the right pass reads that texture and writes fbo.
                                    val shouldersFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize).also { lensFBO ->
                                        offsetMapManager.reshape(
                                            frameBuffer = lensFBO.frameBuffer,
                                            offsetMapTexture = emptyTexture,
                                            location = shoulderLeftPos,
                                            direction = Vector(
                                                lensPadding * humanPointSet.cosBodyAngle,
                                                heightPadding * humanPointSet.sinBodyAngle,
                                            ),
                                            radii = Pair(shouldersLensRadius, shouldersLensRadius),
                                            rotationAngle = humanPointSet.bodyAngleRadians,
                                            force = config.mightFactor,
                                        )
                                    }
                                    offsetMapManager.reshape(
                                        frameBuffer = fbo.frameBuffer,
                                        offsetMapTexture = shouldersFBO.texture,
                                        location = shoulderRightPos,
                                        direction = Vector(
                                            -lensPadding * humanPointSet.cosBodyAngle,
                                            -heightPadding * humanPointSet.sinBodyAngle,
                                        ),
                                        radii = Pair(shouldersLensRadius, shouldersLensRadius),
                                        rotationAngle = humanPointSet.shoulderRight.angleRadians,
                                        force = config.mightFactor,
                                    )

                                    GlUtils.deleteFrameBufferObject(shouldersFBO, false)
                                }
                            }
                        }

                        is ShapeRenderConfig.Slim -> {
                            // Gathers the slim points into one list so all of them run through a
                            // single ping-pong chain; the left ten come first, then the right ten,
                            // and absent points are dropped.
                            val pointSets = mutableListOf<ShapeOffsetMapManager.PointData>()
                            // Radius and paddings here scale bodyCenterHeight, not the body width
                            // used by the shoulders pass.
                            val lensRadius = humanPointSet.bodyCenterHeight * config.lensRadiusFactor
                            val lensPadding = config.widthPaddingFactor * humanPointSet.bodyCenterHeight
                            val lensPadding2 = config.heightPaddingFactor * humanPointSet.bodyCenterHeight
                            // The force grows with the image: mightFactor times the ratio of the
                            // image's shorter side to MODEL_SIZE's shorter side. The
                            // multiplication by the float factor happens first, so the division is
                            // not integer division; a shorter side twice MODEL_SIZE's doubles the
                            // force.
                            val force = config.mightFactor * min(offsetMapManager.imageSize.width, offsetMapManager.imageSize.height) /
                                    min(ShapeOffsetMapManager.MODEL_SIZE.width, ShapeOffsetMapManager.MODEL_SIZE.height)
                            val leftKeys = arrayOf(
                                BodyExtraPointType.SLIM_POINT_0_LEFT,
                                BodyExtraPointType.SLIM_POINT_1_LEFT,
                                BodyExtraPointType.SLIM_POINT_2_LEFT,
                                BodyExtraPointType.SLIM_POINT_3_LEFT,
                                BodyExtraPointType.SLIM_POINT_4_LEFT,
                                BodyExtraPointType.SLIM_POINT_5_LEFT,
                                BodyExtraPointType.SLIM_POINT_6_LEFT,
                                BodyExtraPointType.SLIM_POINT_7_LEFT,
                                BodyExtraPointType.SLIM_POINT_8_LEFT,
                                BodyExtraPointType.SLIM_POINT_9_LEFT,
                            )
                            // Left points carry positive paddings and right points negative ones,
                            // so the reshape directions point opposite ways on the two sides of
                            // the body.
                            for (i in leftKeys.indices) {
                                humanPointSet.get(leftKeys[i])?.also { point ->
                                    pointSets.add(
                                        ShapeOffsetMapManager.PointData(
                                            point = point.toNormalPoint(),
                                            widthPadding = lensPadding,
                                            heightPadding = lensPadding2,
                                        )
                                    )
                                }
                            }
                            val rightKeys = arrayOf(
                                BodyExtraPointType.SLIM_POINT_0_RIGHT,
                                BodyExtraPointType.SLIM_POINT_1_RIGHT,
                                BodyExtraPointType.SLIM_POINT_2_RIGHT,
                                BodyExtraPointType.SLIM_POINT_3_RIGHT,
                                BodyExtraPointType.SLIM_POINT_4_RIGHT,
                                BodyExtraPointType.SLIM_POINT_5_RIGHT,
                                BodyExtraPointType.SLIM_POINT_6_RIGHT,
                                BodyExtraPointType.SLIM_POINT_7_RIGHT,
                                BodyExtraPointType.SLIM_POINT_8_RIGHT,
                                BodyExtraPointType.SLIM_POINT_9_RIGHT,
                            )

                            for (i in rightKeys.indices) {
                                humanPointSet.get(rightKeys[i])?.also { point ->
                                    pointSets.add(
                                        ShapeOffsetMapManager.PointData(
                                            point = point.toNormalPoint(),
                                            widthPadding = -lensPadding,
                                            heightPadding = -lensPadding2,
                                        )
                                    )
                                }
                            }

                            val viewportSize = viewports.offsetMapSize
                            // Two buffers suffice for any number of points: each reshape reads the
                            // previous output and writes the other buffer.
                            val slimFBO1 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val slimFBO2 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)

                            var inTextureObject: TextureObject = emptyTexture
                            var outFrameBuffer = slimFBO1
                            // Each point's direction is (widthPadding * cos, heightPadding * sin)
                            // of the body angle, e.g. padding 0.05 at angle 0 gives (0.05, 0) left
                            // and (-0.05, 0) right. After a pass the output becomes the next input
                            // and the target flips, so three points write slimFBO1, slimFBO2,
                            // slimFBO1.
                            pointSets.forEach {
                                val point = it.point
                                offsetMapManager.reshape(
                                    frameBuffer = outFrameBuffer.frameBuffer,
                                    offsetMapTexture = inTextureObject,
                                    location = point,
                                    direction = Vector(
                                        it.widthPadding * humanPointSet.cosBodyAngle,
                                        it.heightPadding * humanPointSet.sinBodyAngle,
                                    ),
                                    radii = Pair(lensRadius, lensRadius),
                                    rotationAngle = humanPointSet.bodyAngleRadians,
                                    force = force,
                                )
                                inTextureObject = outFrameBuffer.texture
                                outFrameBuffer = if (outFrameBuffer == slimFBO1) slimFBO2 else slimFBO1
                            }

                            // inTextureObject is the last pass's output, or emptyTexture when no
                            // slim point was found.
                            offsetMapManager.drawMain(fbo.frameBuffer, inTextureObject)
                            GlUtils.deleteFrameBufferObject(slimFBO1, false)
                            GlUtils.deleteFrameBufferObject(slimFBO2, false)
                        }

                        is ShapeRenderConfig.Bulk -> {
                            // Reuses the three chest increase points and the Chest tool's increase
                            // lens sizes; all three points must exist or nothing is written.
                            val detectedData = offsetMapManager.detectedData
                            val viewportSize = offsetMapManager.viewports.offsetMapSize

                            humanPointSet.get(BodyExtraPointType.CHEST_INCREASE_CENTER)?.also { positionInputPoint ->
                                val maxCenterPoint = positionInputPoint.toNormalPoint()
                                humanPointSet.get(BodyExtraPointType.CHEST_INCREASE_LEFT)?.also { positionInputPoint2 ->
                                    val maxLeftPoint = positionInputPoint2.toNormalPoint()
                                    humanPointSet.get(BodyExtraPointType.CHEST_INCREASE_RIGHT)?.also { positionInputPoint3 ->
                                        val maxRightPoint = positionInputPoint3.toNormalPoint()
                                        val maxCenterWidth = config.increaseCenterLensWidthFactor * humanPointSet.bodyCenterWidth
                                        val maxCenterHeight = config.increaseCenterLensHeightFactor * humanPointSet.bodyCenterHeight
                                        val maxSideWidth = humanPointSet.bodyCenterWidth * config.increaseSideLensWidthFactor
                                        val maxSideHeight = humanPointSet.bodyCenterHeight * config.increaseSideLensHeightFactor

                                        // Three chained lenses: centre into FBO1, left over it
                                        // into FBO2, right over that into FBO3 or straight into
                                        // fbo.
                                        val maxChestInFBO1 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                        val maxChestInFBO2 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                        val maxChestInFBO3 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)

                                        offsetMapManager.increase(
                                            frameBuffer = maxChestInFBO1.frameBuffer,
                                            offsetMapTexture = emptyTexture,
                                            point = maxCenterPoint,
                                            radii = Pair(maxCenterWidth, maxCenterHeight),
                                            rotation = humanPointSet.bodyAngleRadians,
                                            xForce = config.mightFactor,
                                            yForce = config.mightFactor,
                                        )
                                        val nextInputTexture = maxChestInFBO1.texture

                                        offsetMapManager.increase(
                                            frameBuffer = maxChestInFBO2.frameBuffer,
                                            offsetMapTexture = nextInputTexture,
                                            point = maxLeftPoint,
                                            radii = Pair(maxSideWidth, maxSideHeight),
                                            rotation = humanPointSet.bodyAngleRadians,
                                            xForce = config.mightFactor,
                                            yForce = config.mightFactor,
                                        )
                                        val humanMeshData = detectedData.faceContoursAndMeshData?.meshData
                                        // With face mesh data the third lens stops in
                                        // maxChestInFBO3 so the face mask can still be applied;
                                        // without it the lens writes fbo directly and no masking
                                        // follows.
                                        val maxChestOutFramBuffer = when {
                                            humanMeshData != null -> maxChestInFBO3.frameBuffer
                                            else -> fbo.frameBuffer
                                        }
                                        offsetMapManager.increase(
                                            frameBuffer = maxChestOutFramBuffer,
                                            offsetMapTexture = maxChestInFBO2.texture,
                                            point = maxRightPoint,
                                            radii = Pair(maxSideWidth, maxSideHeight),
                                            rotation = humanPointSet.bodyAngleRadians,
                                            xForce = config.mightFactor,
                                            yForce = config.mightFactor,
                                        )

                                        // Face masking as in the neck pass: face mesh manager in
                                        // the local viewport, viewport restored to the base size,
                                        // then excludeMask writes maxChestInFBO3 into fbo with the
                                        // face area cleared.
                                        detectedData.faceContoursAndMeshData?.also { fr ->
                                            val meshData = fr.meshData
                                            val faceMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportSize)
                                            RenderingModule.providesFaceMeshManager(
                                                faceMesh = meshData,
                                                width = offsetMapManager.localViewportWidth,
                                                height = offsetMapManager.localViewportHeight,
                                                imageSize = viewportSize,
                                                faceMeshModelProvider = offsetMapManager.faceMeshModelProvider,
                                            ).also { faceMeshManager ->
                                                GLES20.glViewport(0, 0, offsetMapManager.localViewportWidth, offsetMapManager.localViewportHeight)
                                                val model = faceMeshManager.initialFaceMeshModelType
                                                faceMeshManager.drawMask(faceMaskFBO, offsetMapManager.erasedFaceMaskImage, model)
                                            }.release()
                                            GLES20.glViewport(0, 0, offsetMapManager.baseViewportWidth, offsetMapManager.baseViewportHeight)
                                            offsetMapManager.excludeMask(
                                                frameBuffer = fbo.frameBuffer,
                                                offsetMapTexture = maxChestInFBO3.texture,
                                                maskTexture = faceMaskFBO.texture,
                                            )

                                            GlUtils.deleteFrameBufferObject(faceMaskFBO, false)
                                        }

                                        // Deleted on both paths, since maxChestInFBO3 is allocated
                                        // even when the third lens went straight to fbo.
                                        GlUtils.deleteFrameBufferObject(maxChestInFBO3, false)
                                        GlUtils.deleteFrameBufferObject(maxChestInFBO1, false)
                                        GlUtils.deleteFrameBufferObject(maxChestInFBO2, false)
                                    }
                                }
                            }
                        }

                        is ShapeRenderConfig.Chest -> {
                            // Fills two storage buffers for one key: the increase lenses end in
                            // the one fetched with true and the decrease passes in the one fetched
                            // with false. All six points are required; if any is absent both stay
                            // untouched.
                            val fboPlus = storage.get(key, true)!!
                            val fboMinus = storage.get(key, false)!!
                            humanPointSet.get(BodyExtraPointType.CHEST_INCREASE_CENTER)?.also { positionInputPoint ->
                                val chestIncreasePositionPoint = positionInputPoint.toNormalPoint()
                                humanPointSet.get(BodyExtraPointType.CHEST_INCREASE_LEFT)?.also { positionInputPoint2 ->
                                    val chestIncreasePositionPoint2 = positionInputPoint2.toNormalPoint()
                                    humanPointSet.get(BodyExtraPointType.CHEST_INCREASE_RIGHT)?.also { positionInputPoint3 ->
                                        val chestIncreasePositionPoint3 = positionInputPoint3.toNormalPoint()
                                        humanPointSet.get(BodyExtraPointType.CHEST_DECREASE_LEFT)?.also { positionInputPoint4 ->
                                            val chestDecreasePosition = positionInputPoint4.toNormalPoint()
                                            humanPointSet.get(BodyExtraPointType.CHEST_DECREASE_RIGHT)?.also { positionInputPoint5 ->
                                                val chestDecreasePosition2 = positionInputPoint5.toNormalPoint()
                                                humanPointSet.get(BodyExtraPointType.TORSO_CENTER_TOP)?.also { positionInputPoint6 ->
                                                    val torsoTopPosition = positionInputPoint6.toNormalPoint()
                                                    // Increase lenses scale width by bodyCenterWidth and
                                                    // height by bodyCenterHeight; the left and right
                                                    // side lenses share one size.
                                                    val chestCenterIncreaseLensWidth = config.increaseCenterLensWidthFactor * humanPointSet.bodyCenterWidth
                                                    val chestCenterIncreaseLensHeight = config.increaseCenterLensHeightFactor * humanPointSet.bodyCenterHeight
                                                    val chestSideIncreaseLensWidth = config.increaseSideLensWidthFactor * humanPointSet.bodyCenterWidth
                                                    val chestSideIncreaseLensHeight = config.increaseSideLensHeightFactor * humanPointSet.bodyCenterHeight
                                                    // Both decrease radii scale bodyCenterWidth, width
                                                    // at half the height: factor 0.4 with width 0.2
                                                    // gives 0.04 by 0.08.
                                                    val chestDecreaseLensWidth = 0.5f * config.decreaseDirectionalFactor * humanPointSet.bodyCenterWidth
                                                    val chestDecreaseLensHeight = config.decreaseDirectionalFactor * humanPointSet.bodyCenterWidth
                                                    val chestSideDecreaseLensWidth = config.decreaseSideLensWidthFactor * humanPointSet.bodyCenterWidth
                                                    val chestSideDecreaseLensHeight = humanPointSet.bodyCenterHeight * config.decreaseSideLensHeightFactor
                                                    val viewportSize = viewports.offsetMapSize
                                                    val chestInFBO1 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                                    val chestInFBO2 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                                    // Centre lens from emptyTexture, then left and right
                                                    // side lenses layered on top; the third writes
                                                    // fboPlus, after which the two temporaries are
                                                    // deleted.
                                                    offsetMapManager.increase(
                                                        frameBuffer = chestInFBO1.frameBuffer,
                                                        offsetMapTexture = emptyTexture,
                                                        point = chestIncreasePositionPoint,
                                                        radii = Pair(chestCenterIncreaseLensWidth, chestCenterIncreaseLensHeight),
                                                        rotation = humanPointSet.bodyAngleRadians,
                                                        xForce = config.mightFactor,
                                                        yForce = config.mightFactor,
                                                    )
                                                    offsetMapManager.increase(
                                                        frameBuffer = chestInFBO2.frameBuffer,
                                                        offsetMapTexture = chestInFBO1.texture,
                                                        point = chestIncreasePositionPoint2,
                                                        radii = Pair(chestSideIncreaseLensWidth, chestSideIncreaseLensHeight),
                                                        rotation = humanPointSet.bodyAngleRadians,
                                                        xForce = config.mightFactor,
                                                        yForce = config.mightFactor,
                                                    )
                                                    offsetMapManager.increase(
                                                        frameBuffer = fboPlus.frameBuffer,
                                                        offsetMapTexture = chestInFBO2.texture,
                                                        point = chestIncreasePositionPoint3,
                                                        radii = Pair(chestSideIncreaseLensWidth, chestSideIncreaseLensHeight),
                                                        rotation = humanPointSet.bodyAngleRadians,
                                                        xForce = config.mightFactor,
                                                        yForce = config.mightFactor,
                                                    )
                                                    GlUtils.deleteFrameBufferObject(chestInFBO1, false)
                                                    GlUtils.deleteFrameBufferObject(chestInFBO2, false)

                                                    // Decrease chain: two directional reshapes then two
                                                    // increase lenses, each reading the previous buffer,
                                                    // ending in fboMinus.
                                                    val chestInFBO3 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                                    val chestInFBO4 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                                    val chestInFBO5 = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                                                    // The push runs from the top of the torso towards
                                                    // the left decrease point, in normalised
                                                    // coordinates.
                                                    val directionL = Vector(
                                                        x = chestDecreasePosition.x - torsoTopPosition.x,
                                                        y = chestDecreasePosition.y - torsoTopPosition.y,
                                                    )
                                                    // The lens turns by atan(dx / dy) of that direction,
                                                    // e.g. dx 0.1 and dy 0.1 give about 0.785 rad; when
                                                    // dy is exactly 0 the angle is 0 and no division
                                                    // happens.
                                                    val rotationAngle1 = if (directionL.y != 0f) atan(directionL.x / directionL.y) else 0f
                                                    offsetMapManager.reshape(
                                                        frameBuffer = chestInFBO3.frameBuffer,
                                                        offsetMapTexture = emptyTexture,
                                                        location = chestDecreasePosition,
                                                        direction = directionL,
                                                        radii = Pair(chestDecreaseLensWidth, chestDecreaseLensHeight),
                                                        rotationAngle = rotationAngle1,
                                                        force = config.decreaseDirectionalMightFactor,
                                                    )
                                                    val directionR = Vector(
                                                        x = chestDecreasePosition2.x - torsoTopPosition.x,
                                                        y = chestDecreasePosition2.y - torsoTopPosition.y,
                                                    )
                                                    val rotationAngle2 = if (directionR.y != 0f) atan(directionR.x / directionR.y) else 0f
                                                    offsetMapManager.reshape(
                                                        frameBuffer = chestInFBO4.frameBuffer,
                                                        offsetMapTexture = chestInFBO3.texture,
                                                        location = chestDecreasePosition2,
                                                        direction = directionR,
                                                        radii = Pair(chestDecreaseLensWidth, chestDecreaseLensHeight),
                                                        rotationAngle = rotationAngle2,
                                                        force = config.decreaseDirectionalMightFactor,
                                                    )
                                                    // The two side decrease lenses use increase with
                                                    // mightFactor and the body angle, centred on the
                                                    // same decrease points as the reshapes.
                                                    offsetMapManager.increase(
                                                        frameBuffer = chestInFBO5.frameBuffer,
                                                        offsetMapTexture = chestInFBO4.texture,
                                                        point = chestDecreasePosition,
                                                        radii = Pair(chestSideDecreaseLensWidth, chestSideDecreaseLensHeight),
                                                        rotation = humanPointSet.bodyAngleRadians,
                                                        xForce = config.mightFactor,
                                                        yForce = config.mightFactor,
                                                    )
                                                    offsetMapManager.increase(
                                                        frameBuffer = fboMinus.frameBuffer,
                                                        offsetMapTexture = chestInFBO5.texture,
                                                        point = chestDecreasePosition2,
                                                        radii = Pair(chestSideDecreaseLensWidth, chestSideDecreaseLensHeight),
                                                        rotation = humanPointSet.bodyAngleRadians,
                                                        xForce = config.mightFactor,
                                                        yForce = config.mightFactor,
                                                    )

                                                    GlUtils.deleteFrameBufferObject(chestInFBO3, false)
                                                    GlUtils.deleteFrameBufferObject(chestInFBO4, false)
                                                    GlUtils.deleteFrameBufferObject(chestInFBO5, false)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        is ShapeRenderConfig.Hips -> {
                            // Also fills two storage buffers: common lenses plus the first extra
                            // pair go to the one fetched with true, and that same result plus the
                            // second extra pair to the one fetched with false, so the second
                            // contains everything in the first.
                            val fboPlus = storage.get(key, true)!!
                            val fboMinus = storage.get(key, false)!!
                            // Returns the normalised position or null for an undetected point;
                            // every draw helper below treats null as a skipped lens.
                            fun getHumanPointSetPosition(type: BodyExtraPointType): PointF? = humanPointSet.get(type)?.toNormalPoint()

                            val hipLeftTopPosition = getHumanPointSetPosition(BodyExtraPointType.HIP_LEFT_TOP)
                            val hipRightTopPosition = getHumanPointSetPosition(BodyExtraPointType.HIP_RIGHT_TOP)
                            val hipLeftExtraPosition1 = getHumanPointSetPosition(BodyExtraPointType.HIP_LEFT_EXTRA_1)
                            val hipRightExtraPosition1 = getHumanPointSetPosition(BodyExtraPointType.HIP_RIGHT_EXTRA_1)
                            val hipLeftExtraPosition2 = getHumanPointSetPosition(BodyExtraPointType.HIP_LEFT_EXTRA_2)
                            val hipRightExtraPosition2 = getHumanPointSetPosition(BodyExtraPointType.HIP_RIGHT_EXTRA_2)
                            val hipLeftCenterPosition = getHumanPointSetPosition(BodyExtraPointType.HIP_LEFT_CENTER)
                            val hipRightCenterPosition = getHumanPointSetPosition(BodyExtraPointType.HIP_RIGHT_CENTER)
                            val hipLeftBottomPosition = getHumanPointSetPosition(BodyExtraPointType.HIP_LEFT_BOTTOM)
                            val hipRightBottomPosition = getHumanPointSetPosition(BodyExtraPointType.HIP_RIGHT_BOTTOM)

                            val viewportSize = viewports.offsetMapSize

                            // Global layers that can be mixed:
                            val dstTerminalFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val dstBaseFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)
                            val dstExtraFBO = GlUtils.createFrameBufferObjectRGBA32F(viewportSize)

                            // All radii scale bodyCenterWidth; the right-side lenses reuse the
                            // left radius values, so both lenses of a pair are the same size.
                            val hipLeftTopLensRadius = humanPointSet.bodyCenterWidth * config.topLensSizeFactor
                            val hipLeftExtraLensRadius1 = humanPointSet.bodyCenterWidth * config.extra1LensSizeFactor
                            val hipLeftExtraLensRadius2 = humanPointSet.bodyCenterWidth * config.extra2LensSizeFactor
                            val hipLeftCenterLensRadius = humanPointSet.bodyCenterWidth * config.centerLensSizeFactor
                            val hipLeftBottomLensRadius = humanPointSet.bodyCenterWidth * config.bottomLensSizeFactor

                            // Lenses are drawn alternately into dstTerminalFBO and dstBaseFBO,
                            // each one on top of the result of the previous lens
                            var dstHipsFBO = dstTerminalFBO
                            var dstHipsTexture = emptyTexture
                            // Same ping-pong as in Glutes: each finished lens makes its output the
                            // next input and flips the target between dstTerminalFBO and
                            // dstBaseFBO.
                            val swapDstHipsFBO: () -> Unit = {
                                dstHipsTexture = dstHipsFBO.texture
                                dstHipsFBO = if (dstHipsFBO == dstTerminalFBO) dstBaseFBO else dstTerminalFBO
                            }

                            // The three helpers differ only in force: drawLensPlus uses
                            // commonMightFactor, the other two extraMightFactor; each skips a null
                            // position and swaps buffers only after drawing.
                            fun drawLensPlus(position: PointF?, lensRadius: Float) {
                                position?.also {
                                    val lensRadii = Pair(lensRadius, lensRadius)
                                    offsetMapManager.increase(
                                        frameBuffer = dstHipsFBO.frameBuffer,
                                        offsetMapTexture = dstHipsTexture,
                                        point = it,
                                        radii = lensRadii,
                                        rotation = humanPointSet.bodyAngleRadians,
                                        xForce = config.commonMightFactor,
                                        yForce = config.commonMightFactor,
                                    )
                                    swapDstHipsFBO()
                                }
                            }

                            // Six common lenses, top, centre and bottom on each side; with all
                            // present they write terminal, base, terminal, base, terminal, base,
                            // leaving dstHipsTexture in dstBaseFBO.
                            drawLensPlus(hipLeftTopPosition, hipLeftTopLensRadius)
                            drawLensPlus(hipRightTopPosition, hipLeftTopLensRadius)
                            drawLensPlus(hipLeftCenterPosition, hipLeftCenterLensRadius)
                            drawLensPlus(hipRightCenterPosition, hipLeftCenterLensRadius)
                            drawLensPlus(hipLeftBottomPosition, hipLeftBottomLensRadius)
                            drawLensPlus(hipRightBottomPosition, hipLeftBottomLensRadius)
                            // Copy of the common lenses alone into dstExtraFBO; the chain then
                            // continues from the same texture.
                            offsetMapManager.drawMain(dstExtraFBO.frameBuffer, dstHipsTexture)

                            fun drawExtraBottomPlus(position: PointF?, lensRadius: Float) {
                                position?.also {
                                    val lensRadii = Pair(lensRadius, lensRadius)
                                    offsetMapManager.increase(
                                        frameBuffer = dstHipsFBO.frameBuffer,
                                        offsetMapTexture = dstHipsTexture,
                                        point = it,
                                        radii = lensRadii,
                                        rotation = humanPointSet.bodyAngleRadians,
                                        xForce = config.extraMightFactor,
                                        yForce = config.extraMightFactor,
                                    )
                                    swapDstHipsFBO()
                                }
                            }

                            drawExtraBottomPlus(hipLeftExtraPosition1, hipLeftExtraLensRadius1)
                            drawExtraBottomPlus(hipRightExtraPosition1, hipLeftExtraLensRadius1)
                            // The buffer fetched with true receives the common lenses plus the
                            // first extra pair.
                            offsetMapManager.drawMain(fboPlus.frameBuffer, dstHipsTexture)

                            fun drawExtraTopPlus(position: PointF?, lensRadius: Float) {
                                position?.also {
                                    val lensRadii = Pair(lensRadius, lensRadius)
                                    offsetMapManager.increase(
                                        frameBuffer = dstHipsFBO.frameBuffer,
                                        offsetMapTexture = dstHipsTexture,
                                        point = it,
                                        radii = lensRadii,
                                        rotation = humanPointSet.bodyAngleRadians,
                                        xForce = config.extraMightFactor,
                                        yForce = config.extraMightFactor,
                                    )
                                    swapDstHipsFBO()
                                }
                            }

                            drawExtraTopPlus(hipLeftExtraPosition2, hipLeftExtraLensRadius2)
                            drawExtraTopPlus(hipRightExtraPosition2, hipLeftExtraLensRadius2)
                            // The buffer fetched with false receives the same chain with the
                            // second extra pair added.
                            offsetMapManager.drawMain(fboMinus.frameBuffer, dstHipsTexture)

                            // Deleted after both copies, because dstHipsTexture lives in one of
                            // these buffers until the last drawMain.
                            GlUtils.deleteFrameBufferObject(dstTerminalFBO, false)
                            GlUtils.deleteFrameBufferObject(dstBaseFBO, false)
                            GlUtils.deleteFrameBufferObject(dstExtraFBO, false)
                        }
                    }
                }

                // Deleted once after all tools, because any branch may use it as its first input.
                GlUtils.deleteTextureObject(emptyTexture)
            }
            // trySend does not suspend, so draw never waits on the listener; the signal goes out
            // even when no body points were detected.
            listener.scope.trySend(true)
            // Cleared so the next draw takes the warp path instead of building again.
            loadingListener = null
            // This frame shows the original; warped output appears from the next draw on.
            drawMain(originalTexture)
            return
        }

        // copy the current mights under the lock and draw the offset map with them
        val maps = synchronized(locker) {
            // Copying under the lock lets offsetMapManager.draw run without holding it while
            // another thread changes mights.
            LinkedHashMap(mights)
        }
        // The manager receives originalTexture and the copied mights and returns the texture that
        // drawMain then puts on screen.
        val offsetMapTexture = offsetMapManager.draw(originalTexture, maps)

        // draw the result to the screen
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Clears color and depth of the default framebuffer before the quad is drawn over it.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        drawMain(offsetMapTexture)
    }

    /**
     * Draws texture onto the default framebuffer as a two-triangle quad with mainProgram; it binds
     * framebuffer 0 itself, so whatever was bound before is replaced.
     */
    fun drawMain(texture: TextureObject) {
        // Locations are looked up on every call; a name absent from the program yields -1, and GL
        // ignores uniform updates at location -1.
        val programId = mainProgram
        val positionLocation = GLES20.glGetAttribLocation(programId, "aPosition")
        val texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoord")
        val scaleRatioLocation = GLES20.glGetUniformLocation(programId, "uScaleRatio")
        val textureLocation = GLES20.glGetUniformLocation(programId, "uTexture")
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(programId)
        GlUtils.setupSampler(0, textureLocation, texture)
        GLES20.glEnableVertexAttribArray(positionLocation)
        // Vertex data comes from client-side buffers, two floats per vertex, stride 0 meaning
        // tightly packed.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        // One vec2 from ratioVector, sent as uScaleRatio.
        GLES20.glUniform2fv(scaleRatioLocation, 1, ratioVector)
        // Six unsigned short indices from indicesBuffer, i.e. the two triangles of the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        // Both arrays are disabled again so later passes with other programs do not inherit them.
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

    /**
     * Frees the manager's resources first, then the original texture and the screen program; needs
     * the same GL context current as init.
     */
    override fun release() {
        offsetMapManager.release()
        GlUtils.deleteTextureObject(originalTexture)
        GLES20.glDeleteProgram(mainProgram)
    }

    companion object {
        /**
         * Longest side allowed for the scaled viewport; larger sources are shrunk to it in the
         * init block.
         */
        private const val MAX_VIEWPORT_SIZE = 2048
        /**
         * Longest side of every offset map; sources are scaled up or down to it.
         */
        private const val MODEL_VIEWPORT_SIZE = 512

        /**
         * Shared vertex stage of all offset-map programs: scales the quad position by uScaleRatio
         * and passes the texture coordinate plus a copy with y mirrored as 1 - y, so fragment
         * shaders can sample either way up.
         */
        private const val OFFSET_MAP_VERTEX_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }"

        /**
         * Copies a texture unchanged, reading through the mirrored coordinate when uFlipY is 1 and
         * the plain one otherwise.
         */
        private const val MAIN_FRAGMENT_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uTexture;\n       uniform int uFlipY;\n\n       in vec2 vTexCoord;\n       in vec2 vTexCoordFlipY;\n\n       out vec4 fragColor;\n\n       void main() {\n           if (uFlipY == 1) {\n               fragColor = texture(uTexture, vTexCoordFlipY);\n           } else {\n               fragColor = texture(uTexture, vTexCoord);\n           }\n       }"

        /**
         * Adds a rotated elliptical lens to an offset map. Coordinates are scaled by (1,
         * height/width) so distances match on both axes; inside the ellipse the weight 1 -
         * dist/ellipseRadius runs from 1 at the centre to 0 at the rim and multiplies the pixel's
         * rotated offset from the centre and uForces. Half of that, damped by 1 - blue, is added
         * to red and green and alpha becomes 1. Example at angle 0, radii 0.1, pixel 0.05 right of
         * centre, blue 0: weight 0.5, xDiff -0.05, red changes by -0.0125 times forces.x. Pixels
         * within 0.0001 of the centre return unchanged, avoiding a division by dist.
         */
        private const val INCREASE_FRAGMENT_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uOffsetMap;\n       uniform vec2 uResolution;\n       uniform vec2 uLensCenter;\n       uniform vec2 uLensRadii;\n       uniform vec2 uForces;\n       uniform float uRotationAngle;\n\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       const float PI = 3.1415926;\n\n       vec2 rotate(vec2 v, float angle) {\n           float s = sin(angle);\n           float c = cos(angle);\n           mat2 m = mat2(c, -s, s, c);\n           return m * v;\n       }\n\n       vec4 increaseOffsetMap(vec4 offsetMap, vec2 center, vec2 radii, float angle, vec2 forces) {\n           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n           vec2 texCoord = vTexCoord * scale;\n           vec2 location = center * scale;\n           float dist = distance(location, texCoord);\n\n           if (dist < 0.0001) {\n               return offsetMap;\n           }\n           \n           vec2 rotatedLocation = rotate(location, -angle);\n           vec2 rotatedDestination = rotate(texCoord, -angle);\n\n           float a = radii.x;\n           float b = radii.y;\n           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;\n           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;\n           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));\n\n           vec2 toLocation = texCoord - location;\n           vec2 localCoord = rotate(toLocation, -angle);\n\n           vec2 normalizedPosInEllipse = localCoord / vec2(a, b); // (x/a, y/b)\n           float ellipseValue = dot(normalizedPosInEllipse, normalizedPosInEllipse); // (x/a)^2 + (y/b)^2\n\n           if (ellipseValue < 1.0 && offsetMap.b < 1.0) {\n               float normalisedDistance = 1.0 - dist / ellipseRadius;\n               \n               //normalizedXScalar and normalizedYScalar aren't normalized and aren't scalars, rename\n               \n               float xDiff = rotatedLocation.x - rotatedDestination.x;\n               float yDiff = rotatedLocation.y - rotatedDestination.y;\n               \n               vec2 biasX = vec2(sin(angle + PI / 2.0), cos(angle + PI / 2.0)) * forces.x * normalisedDistance * xDiff;\n               vec2 biasY = vec2(sin(angle), cos(angle)) * forces.y * normalisedDistance * yDiff;\n               \n               vec2 shifting = biasX + biasY;\n\n               float factor = 1.0 - offsetMap.b;\n               float newR = offsetMap.r + shifting.x * factor * 0.5;\n               float newG = offsetMap.g + shifting.y * factor * 0.5;\n               \n               return vec4(newR, newG, offsetMap.b, 1.0);\n           }\n           return offsetMap;\n       }\n\n       void main() {\n           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n           fragColor = increaseOffsetMap(offsetMap, uLensCenter, uLensRadii, uRotationAngle, uForces);\n       }"

        /**
         * Pushes an elliptical area along uDirection: inside the rotated ellipse the shift is
         * direction times (1 - dist/ellipseRadius)^2 times uForce, so it falls off quadratically
         * towards the rim, and half of it, damped by 1 - blue, is added to red and green with
         * alpha set to 1. Example: weight 0.5, direction (0.05, 0), force 1 and blue 0 give red
         * +0.00625.
         */
        private const val RESHAPE_FRAGMENT_SHADER = "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uOffsetMap;\n       uniform vec2 uResolution;\n       uniform vec2 uLocation;\n       uniform vec2 uDirection;\n       uniform vec2 uRadii;\n       uniform float uRotationAngle;\n       uniform float uForce;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n\n       vec2 rotate(vec2 v, float angle) {\n           float s = sin(angle);\n           float c = cos(angle);\n           mat2 m = mat2(c, -s, s, c);\n           return m * v;\n       }\n\n       vec4 reshapeOffsetMap(vec4 offsetMap, vec2 radii, float angle, float force) {\n           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n           vec2 location = uLocation * scale;\n           vec2 direction = uDirection * scale;\n           vec2 texCoord = vTexCoord * scale;\n           float dist = distance(location, texCoord);\n\n           vec2 rotatedLocation = rotate(location, -angle);\n           vec2 rotatedDestination = rotate(texCoord, -angle);\n\n           float a = radii.x;\n           float b = radii.y;\n           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;\n           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;\n           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));\n\n           vec2 toLocation = texCoord - location;\n           vec2 localCoord = rotate(toLocation, -angle);\n\n           vec2 normalizedPosInEllipse = localCoord / vec2(a, b);\n           float ellipseValue = dot(normalizedPosInEllipse, normalizedPosInEllipse);\n\n           if (ellipseValue < 1.0 && offsetMap.b < 1.0) {\n               float normalisedDistance = 1.0 - dist / ellipseRadius;\n               vec2 shifting = direction * pow(normalisedDistance, 2.0) * force;\n\n               float r = offsetMap.r;\n               float g = offsetMap.g;\n\n               float x = shifting.x * (1.0 - offsetMap.b);\n               float y = shifting.y * (1.0 - offsetMap.b);\n\n               x = r + 0.5 * x;\n               y = g + 0.5 * y;\n               \n               return vec4(x, y, offsetMap.b, 1.0);\n           }\n\n           return offsetMap;\n       }\n\n       void main() {\n           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n           fragColor = reshapeOffsetMap(offsetMap, uRadii, uRotationAngle, uForce);\n       }"

        /**
         * Moves only pixels whose scaled y is larger than the centre's: green drops by half of dy
         * squared times uForce, damped by 1 - blue, e.g. dy 0.2, force 0.2, blue 0 give 0.5 * 0.04
         * * 0.2 = 0.004. Red and blue are kept and alpha set to 1; there is no x limit, so the
         * effect spans the full width.
         */
        private const val STRETCH_FRAGMENT_SHADER = "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uOffsetMap;\n       uniform vec2 uResolution;\n       uniform vec2 uCenter;\n       uniform float uForce;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n\n       vec4 stretchOffsetMap(vec4 offsetMap, vec2 center, float force) {\n           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n           vec2 texCoord = vTexCoord * scale;\n           vec2 location = center * scale;\n\n           if (texCoord.y > location.y && offsetMap.b < 1.0) {\n               float normalisedDistance = texCoord.y - location.y;\n               float shifting = pow(normalisedDistance, 2.0) * force;\n               float y = offsetMap.g - 0.5 * shifting * (1.0 - offsetMap.b);\n               return vec4(offsetMap.r, y, offsetMap.b, 1.0);\n           }\n\n           return offsetMap;\n       }\n\n       void main() {\n           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n           fragColor = stretchOffsetMap(offsetMap, uCenter, uForce);\n       }"

        /**
         * Adds a tool's map onto an accumulated map wherever the tool's alpha is exactly 1: source
         * plus half the tool's offset times uIntensity, e.g. red 0.02 at intensity 0.6 adds 0.006.
         * Touched pixels get blue 0.5; all others keep the source value.
         */
        private const val COMBINE_FRAGMENT_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uSourceOffsetMapTexture;\n       uniform sampler2D uOffsetMapTexture;\n       uniform float uIntensity;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       vec4 combineOffsetMaps(vec4 sourceMap, vec4 map, float intensity) {\n           if (map.a == 1.0) {\n               float x = 0.5 * map.r * intensity + sourceMap.r;\n               float y = 0.5 * map.g * intensity + sourceMap.g;\n               return vec4(x, y, 0.5, 1.0);\n           }\n           return sourceMap;\n       }\n\n       void main() {\n           vec4 sourceMap = texture(uSourceOffsetMapTexture, vTexCoord);\n           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n           fragColor = combineOffsetMaps(sourceMap, map, uIntensity);\n       }"

        /**
         * Where the map's alpha is 1, offsets are multiplied by 0.5 times one minus the mask's
         * average RGB: a black mask pixel keeps half, mid-grey keeps a quarter and white removes
         * the offset. Output blue is 0.5; pixels with alpha below 1 pass through.
         */
        private const val EXCLUDE_MASK_FRAGMENT_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uOffsetMapTexture;\n       uniform sampler2D uMaskTexture;\n\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       vec4 maskOffsetMaps(vec4 sourceMap, vec4 mask) {\n           if (sourceMap.a == 1.0) {\n               float intensity = 1.0 - (mask.r + mask.g + mask.b) / 3.0;\n               float x = 0.5 * sourceMap.r * intensity;\n               float y = 0.5 * sourceMap.g * intensity;\n               return vec4(x, y, 0.5, 1.0);\n           }\n           return sourceMap;\n       }\n\n       void main() {\n           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n           vec4 mask = texture(uMaskTexture, vTexCoord);\n           fragColor = maskOffsetMaps(map, mask);\n       }"

        /**
         * Samples the original at the texture coordinate moved by the map's red and green times
         * uIntensity; step(1.0, alpha) cancels the move wherever alpha is below 1, e.g. red 0.01
         * at intensity 1 reads the color 0.01 further along x.
         */
        private const val WARP_FRAGMENT_SHADER = "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uOriginalTexture;\n       uniform sampler2D uOffsetMapTexture;\n       uniform float uIntensity;\n       uniform int uDrawBorder;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n           vec2 offset = step(1.0, map.a) * (map.rg) * uIntensity;\n           vec4 warp = texture(uOriginalTexture, vec2(vTexCoord.x + offset.x, vTexCoord.y + offset.y));\n           fragColor = warp;\n\n           // todo: remove this\n           if (uDrawBorder == 1 && map.a == 1.0) {\n               fragColor = mix(warp, vec4(1.0, 0.0, 1.0, 1.0), 0.25);\n           }\n       }"

        /**
         * Bilinear filtering done by hand: from pixel position p it takes the four texel centres
         * around p - 0.5 and mixes them by the fractional part, e.g. p = (10.75, 4.5) gives 75% of
         * texel 10 and 25% of texel 11 along x. This works on textures core OpenGL ES 3.0 will not
         * filter linearly, such as RGBA32F.
         */
        private const val SCALE_FRAGMENT_SHADER = "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uTexture;\n       uniform vec2 uTextureSize;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           vec2 pixelCoords = vTexCoord * uTextureSize;\n           vec2 i = floor(pixelCoords - 0.5);\n           vec2 w = fract(pixelCoords - 0.5);\n\n           vec4 a = texture(uTexture, (i + vec2(0.5, 0.5)) / uTextureSize);\n           vec4 b = texture(uTexture, (i + vec2(1.5, 0.5)) / uTextureSize);\n           vec4 c = texture(uTexture, (i + vec2(0.5, 1.5)) / uTextureSize);\n           vec4 d = texture(uTexture, (i + vec2(1.5, 1.5)) / uTextureSize);\n\n           vec4 horizontalLerp1 = mix(a, b, w.x);\n           vec4 horizontalLerp2 = mix(c, d, w.x);\n           fragColor = mix(horizontalLerp1, horizontalLerp2, w.y);\n       }"
    }
}
