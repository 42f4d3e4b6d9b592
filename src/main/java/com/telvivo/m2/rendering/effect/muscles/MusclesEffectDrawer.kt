/*
 * Applies a chain of per-body-part muscle effects to one photo with OpenGL ES 2.0, and builds the
 * masks those effects need. The constructor works out three viewport sizes and collects the
 * detected body-part masks. init() links the shaders, uploads the photo, noise and skin textures,
 * and sets up one effect per config. loadRenderData() only stores the mask inputs and a listener;
 * the next draw() builds the missing mask textures, reads them back as bitmaps for the listener,
 * then drops the listener. Every draw() then passes the photo texture through each initialized
 * effect, in the order setResult() first saw each tool type, and shows the final texture.
 */
package com.telvivo.m2.rendering.effect.muscles

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import android.util.SizeF
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.body.BodyModel
import com.telvivo.m2.core_common.model.detection.HumanBodyParts
import com.telvivo.m2.core_common.model.detection.MusclesDetectedData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.core_utils.isEmpty
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.manager.RegularMaskManager
import com.telvivo.m2.rendering.model.MusclesBellyMaskData
import com.telvivo.m2.rendering.model.ResultWithMaskData
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.MusclesConfigLoadingListener
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig
import com.telvivo.m2.rendering.model.isDefault
import com.telvivo.m2.rendering.model.shaders.MusclesShadersSources
import com.telvivo.m2.rendering.sources.effect.musclesShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * width and height set the viewport of the on-screen pass and the base of the mask and rendering
 * sizes. original is uploaded as the photo texture in init() and is also handed to every effect.
 * configs decides which effects get set up.
 */
class MusclesEffectDrawer(
    private val assetHelper: AssetHelper,
    width: Int,
    height: Int,
    private val original: Bitmap,
    private val detectedData: MusclesDetectedData,
    private val configs: Set<MusclesRenderConfig>,
    private val bodyModel: BodyModel,
    points: BodyExtraPoints?
) : GlEffectDrawer {

    /**
     * Holds the shader sources for the main pass, the mask-processing passes and each effect;
     * every effect gets its own sources plus the shared base sources.
     */
    private val sources: MusclesShadersSources = musclesShadersSources
    /**
     * Base, mask and rendering sizes computed in the first init block; every effect is built with
     * it.
     */
    private val viewports: ViewportSettings
    /**
     * Size of every mask framebuffer, of the read-back buffer and of each bitmap handed to the
     * listener.
     */
    private val masksViewportSize: Size

    init {
        // Masks are limited to 1024 px on the longer side, the third size is always scaled to 512 px
        val baseSize = Size(width, height)
        // Worked example: 4000x3000 gives maxSide 4000, so masks become 1024x768 (scale 0.256) and
        // rendering 512x384 (scale 0.128). 300x200 keeps 300x200 masks, while rendering becomes
        // 512x341 because the 512 scale (about 1.707) also enlarges.
        val maxSide = maxOf(width, height).toFloat()
        val masksSize = if (maxSide > 1024f) {
            val scale = 1024f / maxSide
            // toInt() truncates, so each scaled side can lose up to one pixel against the exact
            // product.
            Size((width * scale).toInt(), (height * scale).toInt())
        } else {
            baseSize
        }
        val renderingScale = 512f / maxSide
        val renderingSize = Size((width * renderingScale).toInt(), (height * renderingScale).toInt())
        // This block must run before the property initializers below it, because readMaskBuffer
        // and the effects read viewports and masksViewportSize while they are being built.
        viewports = ViewportSettings(baseSize, masksSize, renderingSize)
        masksViewportSize = masksSize
    }

    /**
     * Null extra points give 0f. The value is the first argument of every bodyModel.scaleByModel
     * call that turns a base radius into pixels.
     */
    private val relativeShouldersWidth = points?.relativeShouldersWidth() ?: 0f
    /**
     * Pixel size of the photo; it is combined with viewport sizes to build the aspect vectors for
     * the on-screen pass and the mask read-back.
     */
    private val originalSize: Size = original.size

    /**
     * Photo, noise and skin textures start with id -1. init() creates the first two, and creates
     * the skin texture only when the detected skin mask is present and not empty.
     */
    private var originalTexture: TextureObject = TextureObject(-1)
    private var noiseTexture = TextureObject(-1)
    private var skinMaskTexture = TextureObject(-1)

    /**
     * One mask texture per tool type, each at masksViewportSize once built. The loading branch of
     * draw() builds a mask only while isDefault() holds for its field, and the restore path of
     * init() replaces these textures from saved bitmaps.
     */
    private var fullBodyMaskTexture = TextureObject(-1)
    private var pushUpMaskTexture = TextureObject(-1)
    private var bellyMaskTexture = TextureObject(-1)
    private var armsMaskTexture = TextureObject(-1)
    private var legsMaskTexture = TextureObject(-1)
    private var absMaskTexture = TextureObject(-1)
    private var collarboneMaskTexture = TextureObject(-1)

    /**
     * Program ids stay 0 until the normal path of init() links them; the restore path returns
     * before linking.
     */
    private var mainProgram: Int = 0
    private var dilationProgram = 0
    private var blurProgram = 0
    private var intersectProgram = 0
    private var combineProgram = 0
    private var bellyShapeMaskProgram = 0
    private var readMaskProgram = 0

    /**
     * Sized for the RGBA bytes of one whole mask, e.g. 1024x768x4 = 3,145,728 bytes. getMask()
     * reuses this one buffer for every read-back, so read-backs must not overlap.
     */
    private val readMaskBuffer = ByteBuffer.allocate(
        masksViewportSize.width * masksViewportSize.height * 4
    ).apply { rewind() }

    /**
     * When true, init() restores from initialResultsData instead of building anything,
     * loadRenderData() answers with an empty map, and release() does nothing; init() sets it back
     * to false after restoring.
     */
    var useSavedInstanceState = false
    /**
     * Saved result images and masks per tool type; the restore path of init() applies them and
     * then clears the map.
     */
    val initialResultsData = mutableMapOf<EditorToolTypes, ResultWithMaskData>()
    /**
     * When true, draw() shows only the photo texture and skips both loading and every effect.
     */
    var drawOriginal = false

    /**
     * These inputs come from loadRenderData(). The next draw() turns each into a texture and then
     * sets it to null, so the same input is not built twice.
     */
    private var pushUpMask: Bitmap? = null
    private var absInitialMask: Bitmap? = null
    private var collarboneInitialMask: Bitmap? = null
    private var bellyMaskData: MusclesBellyMaskData? = null
    /**
     * Non-null only between loadRenderData() and the next draw(); while it is set, draw() runs the
     * mask-building steps.
     */
    private var loadingListener: MusclesConfigLoadingListener? = null

    /**
     * All seven effects share the viewports, the photo and the base shader sources, and each adds
     * its own sources. None of them gets programs or framebuffers until init() meets a matching
     * config.
     */
    private val fullBodyEffect = MusclesFullBodyEffect(
        viewports,
        original,
        sources.fullBodySources,
        sources.baseSources
    )

    private val pushUpEffect = MusclesPushUpEffect(
        viewports,
        original,
        sources.pushUpSources,
        sources.baseSources
    )

    private val bellyEffect = MusclesBellyEffect(
        viewports,
        original,
        sources.bellySources,
        sources.baseSources
    )

    private val armsEffect = MusclesArmsEffect(
        viewports,
        original,
        sources.armsSources,
        sources.baseSources
    )

    private val legsEffect = MusclesLegsEffect(
        viewports,
        original,
        sources.legsSources,
        sources.baseSources
    )

    private val absEffect = MusclesAbsEffect(
        viewports,
        original,
        sources.absSources,
        sources.baseSources
    )

    private val collarboneEffect = MusclesCollarboneEffect(
        viewports,
        original,
        sources.collarboneSources,
        sources.baseSources
    )

    /**
     * Strength per tool type, read by draw(); a tool missing from this map is drawn with might 0f.
     * draw() copies the map under locker before it uses it.
     */
    val mights = mutableMapOf<EditorToolTypes, Float>()
    /**
     * mutableSetOf keeps insertion order, so each type keeps the position of its first setResult()
     * call; adding it again does not move it.
     */
    private val resultOrder = mutableSetOf<EditorToolTypes>()

    /**
     * Quad geometry shared by the on-screen pass, every mask pass and the read-back; each draw
     * uses six indices, which make two triangles.
     */
    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Aspect vector for the on-screen pass, built from the surface size and the photo size; mask
     * passes use (1, 1) instead.
     */
    private val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(width, height, originalSize)

    /**
     * draw() copies mights and resultOrder under this lock, and setResult() adds to resultOrder
     * under it.
     */
    val locker = Any()

    /**
     * These are declared before the init block that fills them. If they came after it, their =
     * null initializers would run later and erase what it stored.
     */
    private var armsInitialMask: Bitmap? = null
    private var legsInitialMask: Bitmap? = null
    private var torsoMask: Bitmap? = null

    init {
        // If body-part data or a part is missing, the field stays null. draw() then skips the arms
        // or legs step, and builds the belly and abs masks without the torso step.
        val bodyPartsData = detectedData.bodyPartsData
        armsInitialMask = bodyPartsData?.bodyPartMasks?.get(HumanBodyParts.ARMS)?.mask
        legsInitialMask = bodyPartsData?.bodyPartMasks?.get(HumanBodyParts.LEGS)?.mask
        torsoMask = bodyPartsData?.bodyPartMasks?.get(HumanBodyParts.TORSO)?.mask
    }

    /**
     * Runs one combineProgram pass into output at the mask viewport size, with mask1 on texture
     * unit 0 and mask2 on unit 1. The combine shader decides the per-pixel rule; both inputs are
     * only sampled and stay owned by the caller.
     */
    private fun combineMasks(
        mask1: TextureObject,
        mask2: TextureObject,
        output: TexturedFrameBufferObject.FrameBufferTextureObject
    ) {
        masksViewportSize.let { size ->
            GLES20.glViewport(0, 0, size.width, size.height)
            combineProgram.drawMaskPass(output.frameBuffer.id) {
                GlUtils.setupSampler(0, GLES20.glGetUniformLocation(combineProgram, "uMask1Texture"), mask1)
                GlUtils.setupSampler(1, GLES20.glGetUniformLocation(combineProgram, "uMask2Texture"), mask2)
            }
        }
    }

    /**
     * Uploads mask and runs three passes at masksViewportSize. Pass one dilates it by a radius
     * scaled from dilatePercent, pass two intersects that with texture, and pass three blurs the
     * result into output with a radius scaled from 6. The upload and both scratch framebuffers are
     * deleted before returning; output and texture belong to the caller.
     */
    private fun dilateMaskAndIntersect(
        mask: Bitmap,
        texture: TextureObject,
        output: TexturedFrameBufferObject.FrameBufferTextureObject,
        dilatePercent: Float,
    ) {
        val maskTexture = GlUtils.createTextureObject(mask)
        val size = masksViewportSize
        val dilatedFbo = GlUtils.createFrameBufferObject(size)
        val intersectFbo = GlUtils.createFrameBufferObject(size)

        // One mask pixel in texture coordinates, passed as uTexelSize; a 1024x768 mask gives
        // 1/1024 = 0.0009765625 across and 1/768 ≈ 0.0013 down.
        val texelSize = SizeF(
            1f / size.width,
            1f / size.height
        )

        // bodyModel.scaleByModel turns relativeShouldersWidth and dilatePercent into the
        // uDilationRadiusPx value, so the same percent can give different pixel radii.
        val pixelDilatedKernel = dilatePercent.let {
            bodyModel.scaleByModel(relativeShouldersWidth, it)
        }

        GLES20.glViewport(0, 0, size.width, size.height)
        // First pass: the uploaded mask, on unit 0, is dilated into dilatedFbo.
        dilationProgram.drawMaskPass(dilatedFbo.frameBuffer.id) {
            GlUtils.setupSampler(0, GLES20.glGetUniformLocation(dilationProgram, "uMaskTex"), maskTexture)
            GLES20.glUniform2f(
                GLES20.glGetUniformLocation(dilationProgram, "uTexelSize"),
                texelSize.width,
                texelSize.height
            )
            GLES20.glUniform1f(
                GLES20.glGetUniformLocation(dilationProgram, "uDilationRadiusPx"),
                pixelDilatedKernel
            )
        }
        val dilatedTexture = dilatedFbo.texture

        GLES20.glViewport(0, 0, size.width, size.height)
        // Second pass: the dilated mask on unit 0 and the caller's texture on unit 1 go through
        // the intersect program into intersectFbo.
        intersectProgram.drawMaskPass(intersectFbo.frameBuffer.id) {
            GlUtils.setupSampler(0, GLES20.glGetUniformLocation(intersectProgram, "uMask1Texture"), dilatedTexture)
            GlUtils.setupSampler(1, GLES20.glGetUniformLocation(intersectProgram, "uMask2Texture"), texture)
        }
        val intersectedTexture = intersectFbo.texture

        GLES20.glViewport(0, 0, size.width, size.height)
        // Third pass: the intersection is blurred straight into the caller's output framebuffer.
        blurProgram.drawMaskPass(output.frameBuffer.id) {
            GlUtils.setupSampler(0, GLES20.glGetUniformLocation(blurProgram, "uMaskTex"), intersectedTexture)
            GLES20.glUniform2f(
                GLES20.glGetUniformLocation(blurProgram, "uTexelSize"),
                texelSize.width,
                texelSize.height
            )
            GLES20.glUniform1f(
                GLES20.glGetUniformLocation(blurProgram, "uBlurRadiusPx"),
                bodyModel.scaleByModel(relativeShouldersWidth, 6f)
            )
        }

        // Cleanup waits until after all three passes, because the intersect and blur passes still
        // sample these textures.
        GlUtils.deleteTextureObject(maskTexture)
        GlUtils.deleteFrameBufferObject(dilatedFbo, false)
        GlUtils.deleteFrameBufferObject(intersectFbo, false)
    }

    /**
     * Shows the current frame. After loadRenderData() it first builds the missing mask textures
     * and reports them. It then runs the effect chain on a copy of mights and the result order,
     * and draws the final texture to the default framebuffer. With drawOriginal set, it only shows
     * the photo.
     */
    override fun draw() {
        if (drawOriginal) {
            drawMain(texture = originalTexture)
            return
        }

        // This block runs once per loadRenderData(), since the listener is cleared at its end.
        // loadRenderData() makes no GL calls, so all texture and framebuffer work for the masks
        // happens here inside draw().
        loadingListener?.let { listener ->
            val initialMasks = LinkedHashMap<EditorToolTypes, Bitmap>()
            // A new manager is made for each loading run; its three programs are deleted after the
            // listener is called.
            val maskManager = RegularMaskManager(masksViewportSize, originalSize)
            val bodyPartsData = detectedData.bodyPartsData
            // The face mask is used by the full-body and collarbone steps. A missing face mask
            // becomes a new 1x1 ARGB_8888 bitmap, so a texture can still be bound.
            val faceMask = bodyPartsData
                ?.bodyPartMasks
                ?.get(HumanBodyParts.FACE)
                ?.mask
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

            val faceMaskTexture = GlUtils.createTextureObject(faceMask)

            // Reads the prepared mask back into a bitmap for the listener
            fun setResult(type: EditorToolTypes, texture: TextureObject) {
                // This local overload takes a TextureObject, so calls inside this block resolve to
                // it rather than to the member setResult(type, Bitmap). It only adds to
                // initialMasks and leaves resultOrder and the effects untouched.
                initialMasks[type] = texture.getMask()
            }

            GLES20.glViewport(0, 0, masksViewportSize.width, masksViewportSize.height)
            // The full-body mask is built only when none exists yet and init() has created a skin
            // mask texture.
            if (fullBodyMaskTexture.isDefault() && !skinMaskTexture.isDefault()) {
                val handsMask = bodyPartsData
                    ?.bodyPartMasks
                    ?.get(HumanBodyParts.HANDS)
                    ?.mask
                    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                // As with the hands, a missing feet mask becomes a new 1x1 bitmap.
                val foutsMask = bodyPartsData
                    ?.bodyPartMasks
                    ?.get(HumanBodyParts.FOOTS)
                    ?.mask
                    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                val combine1 = GlUtils.createFrameBufferObject(masksViewportSize)
                val combine2 = GlUtils.createFrameBufferObject(masksViewportSize)
                val combine3 = GlUtils.createFrameBufferObject(masksViewportSize)

                val handsMaskTexture = GlUtils.createTextureObject(handsMask)
                val foutsMaskTexture = GlUtils.createTextureObject(foutsMask)

                // Face and hands are combined into combine1, then combine1 and the feet into
                // combine2, so combine2 holds the combination of all three part masks.
                combineMasks(
                    mask1 = faceMaskTexture,
                    mask2 = handsMaskTexture,
                    output = combine1
                )

                combineMasks(
                    mask1 = combine1.texture,
                    mask2 = foutsMaskTexture,
                    output = combine2
                )

                // combine3 receives the drawBlurMask output for the skin texture and the combined
                // part mask, with a blur radius from scaleByModel(relativeShouldersWidth, 6f).
                maskManager.drawBlurMask(
                    combine3.frameBuffer,
                    skinMaskTexture,
                    combine2.texture,
                    masksViewportSize.width,
                    masksViewportSize.height,
                    bodyModel.scaleByModel(relativeShouldersWidth, 6f)
                )

                // combine3's texture is kept as the full-body mask; combine3 is the only buffer
                // here deleted with true.
                fullBodyMaskTexture = combine3.texture

                setResult(EditorToolTypes.MUSCLES_FULL_BODY, fullBodyMaskTexture)

                // Only this step's uploads and scratch buffers are released. faceMaskTexture stays
                // alive for the collarbone step and is deleted after the listener call.
                GlUtils.deleteTextureObject(handsMaskTexture)
                GlUtils.deleteTextureObject(foutsMaskTexture)
                GlUtils.deleteFrameBufferObject(combine1, false)
                GlUtils.deleteFrameBufferObject(combine2, false)
                GlUtils.deleteFrameBufferObject(combine3, true)
            }

            // The push-up mask is not processed: the bitmap is uploaded as is, and the reference
            // is dropped once the texture exists.
            pushUpMask?.let { pushUpMask ->
                if (pushUpMaskTexture.isDefault()) {
                    pushUpMaskTexture = GlUtils.createTextureObject(pushUpMask)
                    this@MusclesEffectDrawer.pushUpMask = null
                    setResult(
                        EditorToolTypes.MUSCLES_PUSH_UP,
                        pushUpMaskTexture,
                    )
                }
            }

            bellyMaskData?.let { bellyMaskData ->
                if (bellyMaskTexture.isDefault()) {
                    var initialMaskTexture =
                        GlUtils.createTextureObject(bellyMaskData.initialBellyMask)

                    // Without a torso mask, the uploaded initial belly mask becomes the belly
                    // texture directly.
                    val torso = torsoMask
                    if (torso != null) {
                        val dilate1 = GlUtils.createFrameBufferObject(masksViewportSize)
                        val bmask = GlUtils.createFrameBufferObject(masksViewportSize)
                        val bmaskTexture = bmask.texture
                        val blurInitialBellyMask = GlUtils.createFrameBufferObject(masksViewportSize)
                        val finalBellyMask = GlUtils.createFrameBufferObject(masksViewportSize)

                        // The torso mask, dilated with a percent of 4, is intersected with the
                        // initial belly mask and blurred into dilate1.
                        dilateMaskAndIntersect(
                            mask = torso,
                            texture = initialMaskTexture,
                            output = dilate1,
                            dilatePercent = 4f
                        )

                        val texelSize = SizeF(
                            1f / masksViewportSize.width,
                            1f / masksViewportSize.height
                        )

                        // bellyPoint and radius are passed unchanged as uBellyPoint and uRadius to
                        // the belly-shape pass, which samples the person mask on unit 0 and writes
                        // into bmask.
                        val personMask = bellyMaskData.personMask
                        val bellyPoint = bellyMaskData.bellyPoint
                        val radius = bellyMaskData.radius
                        val personMaskTexture = GlUtils.createTextureObject(personMask)

                        // 2. bmask: Маска по форме живота
                        GLES20.glViewport(0, 0, masksViewportSize.width, masksViewportSize.height)
                        bellyShapeMaskProgram.drawMaskPass(bmask.frameBuffer.id) {
                            GlUtils.setupSampler(
                                0,
                                GLES20.glGetUniformLocation(bellyShapeMaskProgram, "uPersonMaskTexture"),
                                personMaskTexture
                            )
                            GLES20.glUniform2f(
                                GLES20.glGetUniformLocation(bellyShapeMaskProgram, "uResolution"),
                                masksViewportSize.width.toFloat(),
                                masksViewportSize.height.toFloat()
                            )
                            GLES20.glUniform2f(
                                GLES20.glGetUniformLocation(bellyShapeMaskProgram, "uBellyPoint"),
                                bellyPoint.x,
                                bellyPoint.y
                            )
                            GLES20.glUniform2f(
                                GLES20.glGetUniformLocation(bellyShapeMaskProgram, "uTexelSize"),
                                texelSize.width,
                                texelSize.height
                            )
                            GLES20.glUniform1f(
                                GLES20.glGetUniformLocation(bellyShapeMaskProgram, "uRadius"),
                                radius
                            )
                        }

                        // The person mask texture is needed only by the belly-shape pass, so it is
                        // freed right after that pass.
                        GlUtils.deleteTextureObject(personMaskTexture)

                        // 3. blurInitialBellyMask
                        val pixelDilatedKernel = (radius * 0.1f) * masksViewportSize.width

                        // The dilation radius in the line above is 10% of radius times the mask
                        // width, not a scaleByModel value. For example, radius 0.2 on a
                        // 1024-px-wide mask gives 0.02 * 1024 = 20.48 px.
                        GLES20.glViewport(0, 0, masksViewportSize.width, masksViewportSize.height)
                        // The belly-shape mask in bmask is dilated into blurInitialBellyMask.
                        dilationProgram.drawMaskPass(blurInitialBellyMask.frameBuffer.id) {
                            GlUtils.setupSampler(
                                0,
                                GLES20.glGetUniformLocation(dilationProgram, "uMaskTex"),
                                bmaskTexture
                            )
                            GLES20.glUniform2f(
                                GLES20.glGetUniformLocation(dilationProgram, "uTexelSize"),
                                texelSize.width,
                                texelSize.height
                            )
                            GLES20.glUniform1f(
                                GLES20.glGetUniformLocation(dilationProgram, "uDilationRadiusPx"),
                                pixelDilatedKernel
                            )
                        }

                        val blurInitialBellyMaskTexture = blurInitialBellyMask.texture

                        GLES20.glViewport(0, 0, masksViewportSize.width, masksViewportSize.height)
                        // The blur reads blurInitialBellyMask and writes back into bmask,
                        // replacing the belly-shape output. bmaskTexture therefore holds the
                        // dilated and blurred shape when it is combined below.
                        blurProgram.drawMaskPass(bmask.frameBuffer.id) {
                            GlUtils.setupSampler(
                                0,
                                GLES20.glGetUniformLocation(blurProgram, "uMaskTex"),
                                blurInitialBellyMaskTexture
                            )
                            GLES20.glUniform2f(
                                GLES20.glGetUniformLocation(blurProgram, "uTexelSize"),
                                texelSize.width,
                                texelSize.height
                            )
                            GLES20.glUniform1f(
                                GLES20.glGetUniformLocation(blurProgram, "uBlurRadiusPx"),
                                bodyModel.scaleByModel(relativeShouldersWidth, 6f)
                            )
                        }

                        // 5. blend
                        combineMasks(
                            mask1 = dilate1.texture,
                            mask2 = bmaskTexture,
                            output = finalBellyMask
                        )

                        // The initial upload is deleted before initialMaskTexture is pointed at
                        // finalBellyMask's texture. finalBellyMask is the only buffer here deleted
                        // with true, and its texture is the one kept.
                        GlUtils.deleteTextureObject(initialMaskTexture)
                        GlUtils.deleteFrameBufferObject(dilate1, false)
                        GlUtils.deleteFrameBufferObject(bmask, false)
                        GlUtils.deleteFrameBufferObject(blurInitialBellyMask, false)
                        GlUtils.deleteFrameBufferObject(finalBellyMask, true)
                        initialMaskTexture = finalBellyMask.texture
                    }

                    // The belly mask is either the processed texture or, without a torso, the raw
                    // upload.
                    bellyMaskTexture = initialMaskTexture

                    setResult(EditorToolTypes.MUSCLES_BELLY, bellyMaskTexture)

                    // Cleared so that a later draw does not build the belly mask from the same
                    // data again.
                    this@MusclesEffectDrawer.bellyMaskData = null
                }
            }

            // Arms and legs use the same recipe: the detected part mask is dilated with a percent
            // of 4, intersected with the skin texture, and blurred.
            armsInitialMask?.let { initialMask ->
                if (armsMaskTexture.isDefault()) {
                    val expensiveFbo = GlUtils.createFrameBufferObject(masksViewportSize)

                    dilateMaskAndIntersect(
                        mask = initialMask,
                        texture = skinMaskTexture,
                        output = expensiveFbo,
                        dilatePercent = 4f
                    )

                    // expensiveFbo's texture is kept as the arms mask after the framebuffer is
                    // deleted with true.
                    armsMaskTexture = expensiveFbo.texture

                    GlUtils.deleteFrameBufferObject(expensiveFbo, true)

                    setResult(EditorToolTypes.MUSCLES_ARMS, armsMaskTexture)

                    // armsInitialMask is set only by the constructor's init block, so later
                    // loading runs skip the arms step.
                    armsInitialMask = null
                }
            }

            legsInitialMask?.let { initialMask ->
                if (legsMaskTexture.isDefault()) {
                    val expensiveFbo = GlUtils.createFrameBufferObject(masksViewportSize)

                    dilateMaskAndIntersect(
                        mask = initialMask,
                        texture = skinMaskTexture,
                        output = expensiveFbo,
                        dilatePercent = 4f
                    )

                    // The legs mask keeps expensiveFbo's texture in the same way as the arms mask.
                    legsMaskTexture = expensiveFbo.texture

                    GlUtils.deleteFrameBufferObject(expensiveFbo, true)

                    setResult(EditorToolTypes.MUSCLES_LEGS, legsMaskTexture)

                    // As with the arms, later loading runs skip the legs step once this is null.
                    legsInitialMask = null
                }
            }

            // Belly comes earlier in this block, so it still sees torsoMask before this step nulls
            // it; any later belly build runs without the torso.
            absInitialMask?.let { initialMask ->
                if (absMaskTexture.isDefault()) {
                    val torso = torsoMask
                    if (torso != null) {
                        val expensive = GlUtils.createFrameBufferObject(masksViewportSize)
                        val finalResult = GlUtils.createFrameBufferObject(masksViewportSize)

                        // First, the torso is dilated with a percent of 2, intersected with skin
                        // and blurred into expensive. Second, the abs initial mask is dilated the
                        // same way, intersected with that result and blurred into finalResult.
                        dilateMaskAndIntersect(
                            mask = torso,
                            texture = skinMaskTexture,
                            output = expensive,
                            dilatePercent = 2f
                        )

                        dilateMaskAndIntersect(
                            mask = initialMask,
                            texture = expensive.texture,
                            output = finalResult,
                            dilatePercent = 2f
                        )

                        // final result
                        absMaskTexture = finalResult.texture

                        GlUtils.deleteFrameBufferObject(expensive, false)
                        GlUtils.deleteFrameBufferObject(finalResult, true)
                    } else {
                        // Without a torso mask, the abs bitmap is uploaded unprocessed.
                        absMaskTexture = GlUtils.createTextureObject(initialMask)
                    }

                    setResult(EditorToolTypes.MUSCLES_ABS, absMaskTexture)

                    absInitialMask = null
                    torsoMask = null
                }
            }

            collarboneInitialMask?.let { initialMask ->
                if (collarboneMaskTexture.isDefault()) {
                    val initialMaskTexture = GlUtils.createTextureObject(initialMask)
                    val finalResult = GlUtils.createFrameBufferObject(masksViewportSize)

                    // The collarbone mask is the drawBlurMask output for the uploaded collarbone
                    // mask and the face mask texture, with the same radius from
                    // scaleByModel(relativeShouldersWidth, 6f).
                    maskManager.drawBlurMask(
                        finalResult.frameBuffer,
                        initialMaskTexture,
                        faceMaskTexture,
                        masksViewportSize.width,
                        masksViewportSize.height,
                        bodyModel.scaleByModel(relativeShouldersWidth, 6f)
                    )

                    // final result
                    collarboneMaskTexture = finalResult.texture

                    setResult(EditorToolTypes.MUSCLES_COLLARBONE, collarboneMaskTexture)

                    collarboneInitialMask = null
                    GlUtils.deleteTextureObject(initialMaskTexture)
                    GlUtils.deleteFrameBufferObject(finalResult, true)
                }
            }

            // initialMasks contains only the masks built in this run. Masks that already existed,
            // or had no input, are absent, so the map can be empty.
            listener.onLoaded(initialMasks)
            // The manager's programs are deleted here because each loading run creates a new
            // manager.
            GLES20.glDeleteProgram(maskManager.removeMaskProgram)
            GLES20.glDeleteProgram(maskManager.multiplyMaskProgram)
            GLES20.glDeleteProgram(maskManager.blurProgram)
            GlUtils.deleteTextureObject(faceMaskTexture)
            loadingListener = null
            // After this photo pass, the code carries on into the effect chain below, which clears
            // the default framebuffer and draws again within the same call.
            drawMain(texture = originalTexture)
        }

        // Both copies are made under locker, so the chain below works from one matching snapshot
        // even if mights or resultOrder change during the draw.
        val (mightsCopy, resultOrderCopy) = synchronized(locker) {
            LinkedHashMap(mights) to resultOrder.toList()
        }

        // Each effect's output replaces texture, so the chain starts from the photo and ends with
        // the last initialized effect's result.
        var texture = originalTexture

        // Pairs each tool type with its effect and its current mask texture. The map is rebuilt on
        // every draw because loading or restoring can replace the mask fields.
        val textureEffects: Map<EditorToolTypes, Pair<MusclesBaseEffect<*>, TextureObject>> = mapOf(
            EditorToolTypes.MUSCLES_FULL_BODY to (fullBodyEffect to fullBodyMaskTexture),
            EditorToolTypes.MUSCLES_PUSH_UP to (pushUpEffect to pushUpMaskTexture),
            EditorToolTypes.MUSCLES_BELLY to (bellyEffect to bellyMaskTexture),
            EditorToolTypes.MUSCLES_ARMS to (armsEffect to armsMaskTexture),
            EditorToolTypes.MUSCLES_LEGS to (legsEffect to legsMaskTexture),
            EditorToolTypes.MUSCLES_ABS to (absEffect to absMaskTexture),
            EditorToolTypes.MUSCLES_COLLARBONE to (collarboneEffect to collarboneMaskTexture)
        )

        // Effects with results are applied in the order the results came in, the rest after them
        val orderIndex = resultOrderCopy.mapIndexed { index, type -> type to index }.toMap()
        // Worked order: with resultOrder [ABS, ARMS], the chain is ABS, ARMS, then FULL_BODY,
        // PUSH_UP, BELLY, LEGS, COLLARBONE in map order. Types in resultOrder with no entry here
        // are dropped by mapNotNull, and a type with no might gets 0f.
        val sortedTextureEffects = (resultOrderCopy + textureEffects.keys.filterNot { it in orderIndex })
            .mapNotNull { type ->
                textureEffects[type]?.let { (effect, texture) ->
                    Triple(effect, texture, mightsCopy[type] ?: 0f)
                }
            }

        for ((effect, maskTexture, might) in sortedTextureEffects) {
            // Effects whose isInitialized is false are skipped, leaving texture unchanged for the
            // next effect.
            if (effect.isInitialized) {
                texture = effect.draw(texture, maskTexture, might, noiseTexture)
            }
        }

        // Rebinds and clears the default framebuffer before the final pass.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        drawMain(texture = texture)
    }

    /**
     * Draws texture as a quad to the default framebuffer at the base viewport size. uScaleRatio
     * comes from ratioVector, which is built from the surface and photo sizes. Both attribute
     * arrays are disabled again afterwards.
     */
    private fun drawMain(texture: TextureObject) {
        viewports.baseSize.let { size ->
            GLES20.glViewport(0, 0, size.width, size.height)
        }
        val aPosition = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(mainProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
        val uTexture = GLES20.glGetUniformLocation(mainProgram, "uTexture")

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(mainProgram)
        GlUtils.setupSampler(0, uTexture, texture)
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(
            aPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(
            aTexCoord,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        releaseAttribs(aPosition, aTexCoord)
    }

    /**
     * Runs one full-quad pass of the program whose id is the receiver into targetFrameBuffer:
     * bind, clear to transparent, use the program, set uScaleRatio, then let draw() bind samplers
     * and uniforms. draw() must come after glUseProgram, because glUniform calls affect the
     * program in use. Callers set the viewport before calling.
     */
    private fun Int.drawMaskPass(
        targetFrameBuffer: Int,
        draw: () -> Unit
    ) {
        val aPosition = GLES20.glGetAttribLocation(this, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(this, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(this, "uScaleRatio")

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrameBuffer)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(this)
        // Mask passes use a fixed (1, 1) ratio here instead of the aspect vector used by the
        // on-screen pass.
        GLES20.glUniform2f(
            uScaleRatio,
            1f,
            1f
        )

        draw()

        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(
            aPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(
            aTexCoord,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        releaseAttribs(aPosition, aTexCoord)
    }

    /**
     * Disables the two attribute arrays that a pass enabled, so the next pass starts without them.
     */
    private fun releaseAttribs(aPosition: Int, aTexCoord: Int) {
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)
    }

    /**
     * Sets up GL state. The restore path re-applies the saved results and masks, clears
     * initialResultsData and the flag, and returns. The normal path links all programs, uploads
     * the photo and noise textures, sets up one effect per config, and uploads the skin mask.
     */
    override fun init() {
        if (useSavedInstanceState) {
            for ((key, value) in initialResultsData) {
                // A saved result image goes through the member setResult(), which also records its
                // position in resultOrder for draw().
                value.result?.let { setResult(key, it) }
                value.mask?.let { mask ->
                    when (key) {
                        // A saved mask replaces that tool's current texture; replaceTexture
                        // deletes the old handle first.
                        EditorToolTypes.MUSCLES_FULL_BODY -> fullBodyMaskTexture =
                            fullBodyMaskTexture.replaceTexture(mask)

                        EditorToolTypes.MUSCLES_PUSH_UP -> pushUpMaskTexture =
                            pushUpMaskTexture.replaceTexture(mask)

                        EditorToolTypes.MUSCLES_BELLY -> bellyMaskTexture =
                            bellyMaskTexture.replaceTexture(mask)

                        EditorToolTypes.MUSCLES_ARMS -> armsMaskTexture =
                            armsMaskTexture.replaceTexture(mask)

                        EditorToolTypes.MUSCLES_LEGS -> legsMaskTexture =
                            legsMaskTexture.replaceTexture(mask)

                        EditorToolTypes.MUSCLES_ABS -> absMaskTexture =
                            absMaskTexture.replaceTexture(mask)

                        EditorToolTypes.MUSCLES_COLLARBONE -> collarboneMaskTexture =
                            collarboneMaskTexture.replaceTexture(mask)

                        else -> Unit
                    }
                }
            }
            initialResultsData.clear()
            useSavedInstanceState = false
            return
        }
        mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)

        sources.maskProcessingSources.let { processing ->
            dilationProgram = ShaderHelper.createAndLinkProgram(processing.dilationSources)
            blurProgram = ShaderHelper.createAndLinkProgram(processing.blurSources)
            intersectProgram = ShaderHelper.createAndLinkProgram(processing.intersectSources)
            combineProgram = ShaderHelper.createAndLinkProgram(processing.combineSources)
            bellyShapeMaskProgram = ShaderHelper.createAndLinkProgram(processing.bellyShapeMaskSources)
            readMaskProgram = ShaderHelper.createAndLinkProgram(processing.readMaskSources)
        }

        originalTexture = GlUtils.createTextureObject(original)
        // The noise texture comes from the base asset pack and is passed to every effect draw.
        noiseTexture = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                AssetCategory.ASSET_PACK_BASE,
                "muscles/NoiseTexture.webp"
            )
        )

        // Only effects with a config in the set are set up. Each gets its config, an effect
        // program with its attribute and uniform locations, a composite program, a dual-output
        // framebuffer, a main framebuffer and opacity 1. The seven branches differ only in which
        // effect and field names they use.
        configs.forEach { config ->
            when (config) {
                is MusclesRenderConfig.FullBody -> {
                    fullBodyEffect.apply {
                        init(config)
                        // The locations below are read from this newly linked program, so renaming
                        // a shader variable means changing the matching string here.
                        program = ShaderHelper.createAndLinkProgram(fullBodySources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        musclesTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        musclesOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(fullBodySources.compositeShaderSources)

                        // Both effect framebuffers use the base size, not the mask or rendering
                        // size.
                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        musclesOpacity = 1f
                    }
                }

                is MusclesRenderConfig.PushUp -> {
                    pushUpEffect.apply {
                        init(config)
                        program = ShaderHelper.createAndLinkProgram(pushUpSources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        pushUpTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        pushUpOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(pushUpSources.compositeShaderSources)

                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        pushUpOpacity = 1f
                    }
                }

                is MusclesRenderConfig.Belly -> {
                    bellyEffect.apply {
                        init(config)
                        program = ShaderHelper.createAndLinkProgram(bellySources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        bellyTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        bellyOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(bellySources.compositeShaderSources)

                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        bellyOpacity = 1f
                    }
                }

                is MusclesRenderConfig.Arms -> {
                    armsEffect.apply {
                        init(config)
                        program = ShaderHelper.createAndLinkProgram(armsSources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        armsTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        armsOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(armsSources.compositeShaderSources)

                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        armsOpacity = 1f
                    }
                }

                is MusclesRenderConfig.Legs -> {
                    legsEffect.apply {
                        init(config)
                        program = ShaderHelper.createAndLinkProgram(legsSources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        legsTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        legsOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(legsSources.compositeShaderSources)

                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        legsOpacity = 1f
                    }
                }

                is MusclesRenderConfig.Abs -> {
                    absEffect.apply {
                        init(config)
                        program = ShaderHelper.createAndLinkProgram(absSources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        absTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        absOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(absSources.compositeShaderSources)

                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        absOpacity = 1f
                    }
                }

                is MusclesRenderConfig.Collarbone -> {
                    collarboneEffect.apply {
                        init(config)
                        program = ShaderHelper.createAndLinkProgram(collarboneSources.effectSources)

                        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
                        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
                        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

                        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
                        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
                        collarboneTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
                        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
                        collarboneOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")

                        compositeProgram = ShaderHelper.createAndLinkProgram(collarboneSources.compositeShaderSources)

                        effectFBO = GlUtils.createDualOutputFBO(viewports.baseSize)
                        mainFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                        collarboneOpacity = 1f
                    }
                }
            }
        }

        // A null or empty skin mask leaves skinMaskTexture at its default. draw() then never
        // builds the full-body mask.
        detectedData.skinMask
            ?.takeUnless { it.isEmpty() }
            ?.let { skinMask ->
                skinMaskTexture = GlUtils.createTextureObject(skinMask)
            }
    }

    /**
     * Stores the mask inputs and the listener without any GL calls; the next draw() builds the
     * textures and calls the listener. While a saved state is being restored, or when no body
     * points were detected, the listener gets an empty map at once and nothing is stored.
     */
    fun loadRenderData(
        pushUpMask: Bitmap?,
        absInitialMask: Bitmap?,
        collarboneInitialMask: Bitmap?,
        bellyMaskData: MusclesBellyMaskData?,
        listener: MusclesConfigLoadingListener
    ) {
        if (useSavedInstanceState || detectedData.bodyPoints == null) {
            listener.onLoaded(emptyMap())
            return
        }
        // A null argument means that tool's loading step is skipped. Arms, legs and full body use
        // data from the constructor and init() instead.
        this.pushUpMask = pushUpMask
        this.absInitialMask = absInitialMask
        this.collarboneInitialMask = collarboneInitialMask
        this.bellyMaskData = bellyMaskData
        this.loadingListener = listener
    }

    /**
     * Frees every effect, texture and program held here; it does nothing while
     * useSavedInstanceState is set.
     */
    override fun release() {
        if (useSavedInstanceState) return
        fullBodyEffect.release()
        pushUpEffect.release()
        bellyEffect.release()
        armsEffect.release()
        legsEffect.release()
        absEffect.release()
        collarboneEffect.release()
        GlUtils.deleteTextureObject(originalTexture)
        GlUtils.deleteTextureObject(noiseTexture)
        GlUtils.deleteTextureObject(skinMaskTexture)
        GlUtils.deleteTextureObject(fullBodyMaskTexture)
        GlUtils.deleteTextureObject(pushUpMaskTexture)
        GlUtils.deleteTextureObject(bellyMaskTexture)
        GlUtils.deleteTextureObject(armsMaskTexture)
        GlUtils.deleteTextureObject(legsMaskTexture)
        GlUtils.deleteTextureObject(absMaskTexture)
        GlUtils.deleteTextureObject(collarboneMaskTexture)

        GLES20.glDeleteProgram(mainProgram)
        GLES20.glDeleteProgram(dilationProgram)
        GLES20.glDeleteProgram(blurProgram)
        GLES20.glDeleteProgram(intersectProgram)
        GLES20.glDeleteProgram(combineProgram)
        GLES20.glDeleteProgram(bellyShapeMaskProgram)
        GLES20.glDeleteProgram(readMaskProgram)
    }

    /**
     * Adds the type to resultOrder under locker, then gives the image to that type's effect and
     * sets applyEffect. Any other type only enters resultOrder, and draw() later drops it.
     */
    fun setResult(type: EditorToolTypes, image: Bitmap) {
        synchronized(locker) { resultOrder.add(type) }
        when (type) {
            EditorToolTypes.MUSCLES_FULL_BODY -> {
                fullBodyEffect.apply {
                    musclesImage = image
                    applyEffect = true
                }
            }

            EditorToolTypes.MUSCLES_PUSH_UP -> {
                pushUpEffect.apply {
                    pushUpImage = image
                    applyEffect = true
                }
            }

            EditorToolTypes.MUSCLES_BELLY -> {
                bellyEffect.apply {
                    bellyImage = image
                    applyEffect = true
                }
            }

            EditorToolTypes.MUSCLES_ARMS -> {
                armsEffect.apply {
                    armsImage = image
                    applyEffect = true
                }
            }

            EditorToolTypes.MUSCLES_LEGS -> {
                legsEffect.apply {
                    legsImage = image
                    applyEffect = true
                }
            }

            EditorToolTypes.MUSCLES_ABS -> {
                absEffect.apply {
                    absImage = image
                    applyEffect = true
                }
            }

            EditorToolTypes.MUSCLES_COLLARBONE -> {
                collarboneEffect.apply {
                    collarboneImage = image
                    applyEffect = true
                }
            }

            else -> Unit
        }
    }

    /**
     * Draws the texture with readMaskProgram into a temporary framebuffer at the mask size. It
     * reads the pixels as RGBA bytes into the shared readMaskBuffer and copies them into a new
     * ARGB_8888 bitmap of the same size. Unlike the mask passes, uScaleRatio here comes from the
     * mask and photo sizes. As with any GLES20 call, it must run on the thread that owns the GL
     * context.
     */
    fun TextureObject.getMask(): Bitmap {
        val width = masksViewportSize.width
        val height = masksViewportSize.height
        val expensive = GlUtils.createFrameBufferObject(masksViewportSize)

        val aPosition = GLES20.glGetAttribLocation(readMaskProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(readMaskProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(readMaskProgram, "uScaleRatio")
        val uTexture = GLES20.glGetUniformLocation(readMaskProgram, "uTexture")

        GLES20.glViewport(0, 0, masksViewportSize.width, masksViewportSize.height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, expensive.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(readMaskProgram)
        GlUtils.setupSampler(0, uTexture, this)

        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(
            aPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(
            aTexCoord,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )
        GLES20.glUniform2fv(
            uScaleRatio,
            1,
            RenderingHelper.getRatioVector(width, height, originalSize)
        )

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        // Rewinding before the read makes the pixels start at index 0.
        readMaskBuffer.apply {
            rewind()
            GLES20.glReadPixels(
                0,
                0,
                width,
                height,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                this
            )
        }
        releaseAttribs(aPosition, aTexCoord)
        // Rewinding again is needed because copyPixelsFromBuffer reads from the buffer's current
        // position.
        readMaskBuffer.rewind()
        // width * height * 4 bytes is exactly the size of an ARGB_8888 bitmap of this size, so the
        // buffer fills the whole bitmap.
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        image.copyPixelsFromBuffer(readMaskBuffer)
        // Only the temporary framebuffer is deleted; the source texture stays owned by the caller.
        GlUtils.deleteFrameBufferObject(expensive, false)
        return image
    }

    /**
     * Deletes the receiver's texture before uploading bitmap, and returns the new handle, which
     * the caller must store in place of the old one.
     */
    private fun TextureObject.replaceTexture(bitmap: Bitmap): TextureObject {
        GlUtils.deleteTextureObject(this)
        return GlUtils.createTextureObject(bitmap)
    }
}
