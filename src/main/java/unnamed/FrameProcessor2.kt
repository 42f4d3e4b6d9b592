/*
 * Applies up to seven body-part muscle effects to a source bitmap on the GPU and draws the
 * composited frame to the default framebuffer. Construction fixes the working sizes and builds one
 * SkinEffectRenderer per tool type. setUp links the shared programs and uploads the input and
 * noise textures, then either replays cached results after a lost context or binds or defers each
 * pending layer. queueInputs stores part bitmaps and a callback, and the next updateFrame turns
 * them into mask textures, reports them and clears them before chaining every initialized pass
 * over the input. setLayerBitmap marks a type as requested under the lock, which fixes render
 * order and releases any deferred layer on the next frame.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.opengl.GLES20
import android.util.Size
import android.util.SizeF
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import com.telvivo.m2.rendering.model.TextureObject as GlTexture

/**
 * Renders into the default framebuffer at width x height, while intermediate work runs at the
 * smaller scaled size. Each GL call in this class expects the caller's GL context to be current,
 * and setUp must run before updateFrame.
 */
class FrameProcessor2(
    val assetLoader: AssetLoader,
    width: Int,
    height: Int,
    val sourceBitmap: Bitmap,
    val bodyInput: BodyInput,
    val pendingParts: Set<EffectLayer>,
    val smoothingCurve: EasingCurve,
    shapePoints: BodyShapePoints?
) : FrameProcessor {
    /**
     * Reading value forces the shared lazy shader set as soon as the processor is constructed, so
     * every later field can take its sources from it.
     */
    val shaderSet: PromptSet = (ShaderSources5.lazyDefault as Lazy<PromptSet>).value

    /**
     * For 2000x1500 the longest side exceeds 1024, so scale is 0.512 and scaled becomes 1024x768,
     * while low is 0.256 and downsized becomes 512x384. For 800x600 scaled stays 800x600 and
     * downsized is still rescaled by 0.64 to 512x384. A 400x300 input gives a downsized size of
     * 512x384, larger than the original.
     */
    val frameInfo: FrameInfo = run {
        val originalSize = Size(width, height)

        // hi-res path → max 1024
        val maxDim = maxOf(width, height).toFloat()
        val maxSize = 1024f
        val scaledSize = if (maxDim > maxSize) {
            val scale = maxSize / maxDim
            Size((width * scale).toInt(), (height * scale).toInt())
        } else {
            originalSize
        }

        // downsampled path → max 512
        val maxSizeLow = 512f
        val low = maxSizeLow / maxDim
        val downsizedSize = Size((width * low).toInt(), (height * low).toInt())

        FrameInfo(originalSize, scaledSize, downsizedSize)
    }

    private val shaderProgram = shaderSet.mainSources
    private val programSet = shaderSet.programSet

    /**
     * Every intermediate render target, the viewport of most passes and pixelBuffer are sized from
     * this, not from the original size.
     */
    val workSize = frameInfo.scaled
    /**
     * Zero until setUp links the programs, so none of the draw methods can be used before setUp.
     */
    var mainProgram = 0
    var blurProgram = 0
    var compositeProgram = 0
    var scaleProgram = 0
    var copyProgram = 0
    var warpProgram = 0

    /**
     * Feeds smoothingCurve.evaluate in blendOverlay and in the slim and head steps of updateFrame;
     * without shape points it is 0.
     */
    val strength: Float = shapePoints?.shoulderAngle() ?: 0f
    val sourceSize = sourceBitmap.sizeOf

    /**
     * Each slot starts with id -1 until setUp or updateFrame creates a real texture, and release
     * passes every slot to deleteTexture, sentinels included.
     */
    var inputTexture: GlTexture = GlTexture(-1)
    var noiseTexture: GlTexture = GlTexture(-1)
    var bodyTexture: GlTexture = GlTexture(-1)
    /**
     * Slots 0 to 6 follow the order slim, push-up, legs, torso, hands, feet, head, matching
     * effectPass0 to effectPass6 in updateFrame's effectMap.
     */
    var effectTexture0: GlTexture = GlTexture(-1)
    var effectTexture1: GlTexture = GlTexture(-1)
    var effectTexture2: GlTexture = GlTexture(-1)
    var effectTexture3: GlTexture = GlTexture(-1)
    var effectTexture4: GlTexture = GlTexture(-1)
    var effectTexture5: GlTexture = GlTexture(-1)
    var effectTexture6: GlTexture = GlTexture(-1)

    var readbackProgram = 0
    /**
     * Holds RGBA bytes for one workSize frame, four bytes a pixel, so 1024x768 needs 3,145,728
     * bytes. readResult reuses it on every call.
     */
    val pixelBuffer = ByteBuffer.allocate(workSize.width * workSize.height * 4).also(ByteBuffer::rewind)

    /**
     * Keyed by tool type. setUp's lost-context branch replays and then clears it, and the normal
     * branch binds a layer at once when its entry has a result or a mask.
     */
    val bufferCache = mutableMapOf<EditorToolTypes, ResultWithMask>()

    /**
     * Set together by queueInputs and consumed by the next updateFrame. Each one is cleared only
     * when its effect slot passes the validity check.
     */
    var pendingPrimary: Bitmap? = null
    var pendingSecondary: Bitmap? = null
    var pendingTertiary: Bitmap? = null
    var pendingFace: PendingFace? = null
    var pendingCallback: ResultCallback? = null

    /**
     * While paused, updateFrame only shows the unprocessed input texture and skips all pending
     * work.
     */
    var paused = false
    /**
     * When set, queueInputs answers at once with an empty map, release does nothing, and setUp
     * takes the restore branch and then resets it.
     */
    var contextLost = false

    private val skinSources = shaderSet.skinSources

    /**
     * Each pass gets the same frame sizes, source bitmap and skin shader sources and differs only
     * in its effect shader sources.
     */
    val effectPass0 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.slimSources, skinSources)
    val effectPass1 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.pushUpSources, skinSources)
    val effectPass2 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.legsSources, skinSources)
    val effectPass3 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.torsoSources, skinSources)
    val effectPass4 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.handsSources, skinSources)
    val effectPass5 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.feetSources, skinSources)
    val effectPass6 = SkinEffectRenderer(frameInfo, sourceBitmap, shaderSet.headSources, skinSources)

    /**
     * Layers whose GL binding waits until their type is requested through setLayerBitmap;
     * updateFrame binds and removes them.
     */
    val deferredLayers = mutableMapOf<EditorToolTypes, EffectLayer>()
    /**
     * Per-type effect strength read through a snapshot in updateFrame; a type with no entry
     * renders with strength 0.
     */
    val pendingLayers = mutableMapOf<EditorToolTypes, Float>()
    /**
     * A LinkedHashSet, so insertion order from setLayerBitmap becomes the render order of the
     * requested passes.
     */
    val requestedTypes = mutableSetOf<EditorToolTypes>()

    /**
     * A full-screen quad drawn with six unsigned-short indices as two triangles by every draw
     * method here.
     */
    val vertexBuffer = BufferFactory2.createVertexBuffer()
    val texCoordBuffer = BufferFactory2.createTexCoordBuffer()
    val indexBuffer = BufferFactory2.createIndexBuffer()
    /**
     * Built from the output size and the source size and used as the uScaleRatio vector in
     * drawToScreen only.
     */
    val scaleBuffer = BufferFactory2.createScaleBuffer(width, height, sourceSize)

    /**
     * Guards requestedTypes and pendingLayers, which setLayerBitmap writes and updateFrame reads.
     */
    val lock = Any()

    /**
     * Consumed once by updateFrame, which blends it into the torso slot (effectTexture3) and then
     * sets it to null.
     */
    var armsBitmap = bodyInput.partMap?.parts
        ?.get(BodyPart.ARMS)
        ?.run { (this as PartBitmap).bitmap }

    /**
     * Consumed once by updateFrame, which blends it into the hands slot (effectTexture4) and then
     * sets it to null.
     */
    var legsBitmap = bodyInput.partMap?.parts
        ?.get(BodyPart.LEGS)
        ?.run { (this as PartBitmap).bitmap }

    /**
     * Serves as the base image in the face and secondary steps of updateFrame; the secondary step
     * nulls it, so a face step queued later runs without it.
     */
    var fallbackBitmap = bodyInput.partMap?.fallback

    override fun setUp() {
        // Every program and the input and noise textures are created on each set-up, a fresh
        // context's and a lost one's alike.
        mainProgram = ProgramUtils.linkProgram(shaderProgram)
        blurProgram = ProgramUtils.linkProgram(programSet.blur)
        compositeProgram = ProgramUtils.linkProgram(programSet.composite)
        scaleProgram = ProgramUtils.linkProgram(programSet.scale)
        copyProgram = ProgramUtils.linkProgram(programSet.copy)
        warpProgram = ProgramUtils.linkProgram(programSet.warp)
        readbackProgram = ProgramUtils.linkProgram(programSet.readback)

        inputTexture = ImageGlUtils.createTextureFromBitmapCopy(sourceBitmap)
        // The noise texture is passed to every effect pass as its fourth texture in updateFrame's
        // render loop.
        noiseTexture = ImageGlUtils.createTextureFromBitmapCopy(assetLoader.loadBitmap(AssetPack.ASSET_PACK_BASE, "muscles/NoiseTexture.webp"))

        // After a lost context, this branch re-applies cached results through setLayerBitmap and
        // swaps cached masks into the effect textures. The cache is then emptied, so each entry is
        // restored once.
        if (contextLost) {
            val restoredBuffer = bufferCache
            val layer = EditorToolTypes

            // The result bitmap goes to setLayerBitmap, which also marks the type requested so it
            // renders again. The mask replaces the slot texture, and replaceTexture deletes the
            // old id before uploading.
            restoredBuffer.forEach { (type, buffer) ->
                if (buffer.result != null) setLayerBitmap(buffer.result!!, type)

                if (buffer.mask != null) {
                    when (type) {
                        layer.musclesSlim() -> effectTexture0 = replaceTexture(effectTexture0, buffer.mask!!)
                        layer.musclesPushUp() -> effectTexture1 = replaceTexture(effectTexture1, buffer.mask!!)
                        layer.musclesLegs() -> effectTexture2 = replaceTexture(effectTexture2, buffer.mask!!)
                        layer.musclesTorso() -> effectTexture3 = replaceTexture(effectTexture3, buffer.mask!!)
                        layer.musclesHands() -> effectTexture4 = replaceTexture(effectTexture4, buffer.mask!!)
                        layer.musclesFeet() -> effectTexture5 = replaceTexture(effectTexture5, buffer.mask!!)
                        layer.musclesHead() -> effectTexture6 = replaceTexture(effectTexture6, buffer.mask!!)

                        else -> Unit
                    }
                }
            }

            bufferCache.clear()
            contextLost = false

            return
        }

        // An unknown layer kind logs and returns from setUp as a whole, so later layers are
        // neither bound nor deferred and the body texture is not uploaded.
        for (layer in pendingParts) {
            val toolType = when (layer) {
                is SlimLayer -> EditorToolTypes.musclesSlim()
                is PushUpType -> EditorToolTypes.musclesPushUp()
                is LegsLayer -> EditorToolTypes.musclesLegs()
                is TorsoLayer -> EditorToolTypes.musclesTorso()
                is HandsLayer -> EditorToolTypes.musclesHands()
                is FeetLayer -> EditorToolTypes.musclesFeet()
                is HeadLayer -> EditorToolTypes.musclesHead()
                else -> {
                    Logger5.noBranchMatched()
                    return
                }
            }

            val cachedPair = bufferCache[toolType]
            // True when a cache entry exists and holds either a result or a mask. Other layers
            // wait in deferredLayers until their type appears in requestedTypes during
            // updateFrame.
            if (cachedPair != null && cachedPair.result != null || cachedPair != null && cachedPair.mask != null) {
                bindLayer(layer)
            } else {
                deferredLayers[toolType] = layer
            }

        }

        val bodyBitmap = bodyInput.bodyBitmap
        // Without a usable body bitmap, bodyTexture keeps id -1, which the slim step of
        // updateFrame checks for.
        if (bodyBitmap != null && !BufferFactory2.isEmptyBitmap(bodyBitmap)) {
            val tex = ImageGlUtils.createEmptyTexture()
            ImageGlUtils.uploadBitmapToTexture(tex, bodyBitmap)
            bodyTexture = tex
        }
    }

    /**
     * Draws the given texture over the whole default framebuffer at the original size, using
     * mainProgram and the aspect ratios in scaleBuffer. Locations are looked up again on every
     * call, so a relinked program after a new setUp works unchanged.
     */
    fun drawToScreen(texture: GlTexture) {
        GLES20.glViewport(0, 0, frameInfo.original.width, frameInfo.original.height)

        val aPosition = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(mainProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
        val uTexture = GLES20.glGetUniformLocation(mainProgram, "uTexture")

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(mainProgram)

        // Binds the texture to unit 0 and points uTexture at that unit.
        ImageGlUtils.bindTextureObjectToUnit(0, uTexture, texture)

        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)

        GLES20.glUniform2fv(uScaleRatio, 1, scaleBuffer)
        // Six indices draw the two triangles of the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        GlAttribUtils.disableAttribs(aPosition, aTexCoord, 0)
    }

    /**
     * With a pending callback, one frame first builds the queued mask textures and reports them.
     * Every unpaused frame then binds newly requested deferred layers and chains the passes over
     * the input texture before drawing to screen.
     */
    override fun updateFrame() {
        if (paused) {
            drawToScreen(inputTexture)
            return
        }

        // Runs only after queueInputs has stored a callback, and clears it at the end, so each
        // queued request is answered once.
        pendingCallback?.let { callback ->
            val shape = strength
            val easingCurve = smoothingCurve
            val resultsMap = mutableMapOf<EditorToolTypes, GlTexture>()
            val size = workSize

            // Built fresh for each request; the three ids it holds are deleted before the callback
            // is cleared.
            val filterPass = GpuFilterPass(size, sourceSize)

            val headBitmap = bodyInput.partMap?.parts
                ?.get(BodyPart.HEAD)
                ?.run { (this as PartBitmap).bitmap }
                ?: run {
                    // No head mask: draw a filled ellipse around the detected head point
                    val points = bodyInput.shapePoints
                    // Without shape points, a transparent 1x1 bitmap stands in for the head mask.
                    if (points == null) {
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    } else {
                        val headPoint = points.pointOf(BodyLandmark.HEAD)
                        if (headPoint != null) {
                            val center = LandmarkUtils.toPointF(headPoint)
                            val maskWidth = sourceSize.width
                            val maskHeight = sourceSize.height
                            val headSize = points.headSize
                            val headAngle = points.headAngle
                            val mask = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(mask)
                            // Landmarks and head size are fractions of the source size, so with an
                            // 800x600 source a centre of (0.5, 0.25) maps to (400, 150) and a head
                            // size of 0.2x0.3 gives radii of 80 and 90 pixels.
                            val centerX = center.x * maskWidth.toFloat()
                            val centerY = center.y * maskHeight.toFloat()
                            val radiusX = headSize.width / 2f * maskWidth.toFloat()
                            val radiusY = headSize.height / 2f * maskHeight.toFloat()
                            val oval = RectF(centerX - radiusX, centerY - radiusY, centerX + radiusX, centerY + radiusY)
                            val paint = Paint()
                            // -1 is 0xFFFFFFFF, opaque white, so the oval is a solid mask.
                            paint.color = -1
                            paint.isAntiAlias = true
                            paint.style = Paint.Style.FILL
                            // headAngle is in radians, and Canvas.rotate expects degrees.
                            val degrees = Math.toDegrees(headAngle.toDouble()).toFloat()
                            // The saved count lets restoreToCount undo the rotation even if
                            // drawOval throws.
                            val save = canvas.save()
                            canvas.rotate(degrees, centerX, centerY)
                            try {
                                canvas.drawOval(oval, paint)
                            } finally {
                                canvas.restoreToCount(save)
                            }
                            mask
                        } else {
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        }
                    }
                }

            // Uploaded once per request and used by the slim and head steps; it is deleted before
            // the callback is cleared.
            val headTexture = ImageGlUtils.createTextureFromBitmapCopy(headBitmap)
            // Collects each finished slot texture under its tool type for the single callback
            // below.
            val emitResult = { type: EditorToolTypes, tex: GlTexture -> resultsMap[type] = tex }

            GLES20.glViewport(0, 0, size.width, size.height)

            // The slim step needs a valid slim slot and runs only while bodyTexture fails the same
            // check.
            if (FaceMaskManagerFactory.isValid(effectTexture0) && !FaceMaskManagerFactory.isValid(bodyTexture)) {
                val partsMap = bodyInput.partMap
                val handsBitmap = partsMap?.parts?.get(BodyPart.HANDS)?.run { (this as PartBitmap).bitmap }
                    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                val feetBitmap = partsMap?.parts?.get(BodyPart.FEET)?.run { (this as PartBitmap).bitmap }
                    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                val buffer1 = ImageGlUtils.createRgbaLinearTarget(size)
                val buffer2 = ImageGlUtils.createRgbaLinearTarget(size)
                val buffer3 = ImageGlUtils.createRgbaLinearTarget(size)

                val handsTex = ImageGlUtils.createTextureFromBitmapCopy(handsBitmap)
                val feetTex = ImageGlUtils.createTextureFromBitmapCopy(feetBitmap)

                // Head and hands masks are combined into buffer1, that result and the feet mask
                // into buffer2, and buffer2 is then blended with the body texture at the eased
                // strength into buffer3.
                drawStage(headTexture, handsTex, buffer1)
                drawStage(buffer1.texture, feetTex, buffer2)
                val easedValue = easingCurve.evaluate(shape, 6f)
                filterPass.blendTextures(buffer3.framebuffer, bodyTexture, buffer2.texture, size.width, size.height, easedValue)

                effectTexture0 = buffer3.texture
                emitResult(EditorToolTypes.musclesSlim(), effectTexture0)

                ImageGlUtils.deleteTexture(handsTex)
                ImageGlUtils.deleteTexture(feetTex)
                // Across updateFrame, the target whose texture is kept as a slot texture is
                // released with true and scratch targets with false.
                ImageGlUtils.releaseRgbaTarget(buffer1, false)
                ImageGlUtils.releaseRgbaTarget(buffer2, false)
                ImageGlUtils.releaseRgbaTarget(buffer3, true)
            }

            // Push-up uses the queued bitmap as is. If the slot check fails, the bitmap stays
            // pending while the callback is still cleared.
            pendingPrimary?.let { bmp ->
                if (FaceMaskManagerFactory.isValid(effectTexture1)) {
                    val tex = ImageGlUtils.createEmptyTexture()
                    ImageGlUtils.uploadBitmapToTexture(tex, bmp)
                    effectTexture1 = tex
                    pendingPrimary = null
                    emitResult(EditorToolTypes.musclesPushUp(), effectTexture1)
                }
            }

            pendingFace?.let { face ->
                if (FaceMaskManagerFactory.isValid(effectTexture2)) {
                    // Starts as the plain face mask; with a fallback bitmap it is replaced by the
                    // output of the warp, blur and composite chain below.
                    var resultTex = ImageGlUtils.createTextureFromBitmapCopy(face.maskBitmap)
                    fallbackBitmap?.let { base ->
                        val blendTarget = ImageGlUtils.createRgbaLinearTarget(size)
                        val warpTarget = ImageGlUtils.createRgbaLinearTarget(size)
                        val blurred = warpTarget.texture
                        val blurTarget = ImageGlUtils.createRgbaLinearTarget(size)
                        val outputTarget = ImageGlUtils.createRgbaLinearTarget(size)

                        // Blends the fallback bitmap over the face mask into blendTarget with
                        // amount 4.
                        blendOverlay(base, resultTex, blendTarget, 4f)

                        // One texel step in texture coordinates, for example 1/1024 horizontally
                        // on a 1024-wide work size.
                        val half = SizeF(1f / size.width, 1f / size.height)
                        val faceBmp = face.faceBitmap
                        val faceCtr = face.faceCenter
                        val radius = face.faceRadius
                        val faceTex = ImageGlUtils.createTextureFromBitmapCopy(faceBmp)

                        GLES20.glViewport(0, 0, size.width, size.height)
                        // Draws the face bitmap with its centre, radius and texel step into
                        // warpTarget.
                        renderWithProgram(warpProgram, warpTarget.framebuffer.id) {
                            FaceStageTask(this, faceTex, faceCtr, half, radius).invoke()
                        }

                        ImageGlUtils.deleteTexture(faceTex)

                        // Scales with face radius and work width: a radius of 0.2 on a 1024-wide
                        // target gives 0.2 * 0.1 * 1024 = 20.48.
                        val blurRadius = face.faceRadius * 0.1f * size.width
                        GLES20.glViewport(0, 0, workSize.width, workSize.height)
                        renderWithProgram(blurProgram, blurTarget.framebuffer.id) {
                            RenderTask(this, blurred, half, blurRadius, 1).invoke()
                        }

                        GLES20.glViewport(0, 0, workSize.width, workSize.height)
                        // Writes back into warpTarget, so the texture named blurred holds the
                        // composited result when drawStage reads it.
                        renderWithProgram(compositeProgram, warpTarget.framebuffer.id) {
                            DispatchingCallable(this, blurTarget.texture, half, 17).invoke()
                        }

                        // Combines the blended mask with the composited face texture into
                        // outputTarget, whose texture becomes the legs slot.
                        drawStage(blendTarget.texture, blurred, outputTarget)

                        ImageGlUtils.deleteTexture(resultTex)
                        ImageGlUtils.releaseRgbaTarget(blendTarget, false)
                        ImageGlUtils.releaseRgbaTarget(warpTarget, false)
                        ImageGlUtils.releaseRgbaTarget(blurTarget, false)
                        ImageGlUtils.releaseRgbaTarget(outputTarget, true)

                        // The first mask texture was deleted just above, so only the processed
                        // texture remains in use.
                        resultTex = outputTarget.texture
                    }

                    effectTexture2 = resultTex
                    emitResult(EditorToolTypes.musclesLegs(), effectTexture2)
                    pendingFace = null
                }
            }

            // The arms bitmap is blended over the body texture with amount 4 into the torso slot,
            // and the bitmap is then dropped so this runs once per instance.
            armsBitmap?.let { bmp ->
                if (FaceMaskManagerFactory.isValid(effectTexture3)) {
                    val target = ImageGlUtils.createRgbaLinearTarget(workSize)
                    blendOverlay(bmp, bodyTexture, target, 4f)
                    effectTexture3 = target.texture
                    ImageGlUtils.releaseRgbaTarget(target, true)
                    emitResult(EditorToolTypes.musclesTorso(), effectTexture3)
                    armsBitmap = null
                }
            }

            // The legs bitmap is blended over the body texture with amount 4 into the hands slot,
            // and the bitmap is then dropped.
            legsBitmap?.let { bmp ->
                if (FaceMaskManagerFactory.isValid(effectTexture4)) {
                    val target = ImageGlUtils.createRgbaLinearTarget(workSize)
                    blendOverlay(bmp, bodyTexture, target, 4f)
                    effectTexture4 = target.texture
                    ImageGlUtils.releaseRgbaTarget(target, true)
                    emitResult(EditorToolTypes.musclesHands(), effectTexture4)
                    legsBitmap = null
                }
            }

            // With a fallback, two overlays at amount 2 stack the fallback on the body texture and
            // then the queued bitmap on that result. Without one, the bitmap is uploaded directly.
            pendingSecondary?.let { bmp ->
                if (FaceMaskManagerFactory.isValid(effectTexture5)) {
                    fallbackBitmap?.let { base ->
                        val baseTarget = ImageGlUtils.createRgbaLinearTarget(size)
                        val overlayTarget = ImageGlUtils.createRgbaLinearTarget(size)

                        blendOverlay(base, bodyTexture, baseTarget, 2f)
                        blendOverlay(bmp, baseTarget.texture, overlayTarget, 2f)

                        effectTexture5 = overlayTarget.texture
                        ImageGlUtils.releaseRgbaTarget(baseTarget, false)
                        ImageGlUtils.releaseRgbaTarget(overlayTarget, true)
                    } ?: run {
                        val tex = ImageGlUtils.createEmptyTexture()
                        ImageGlUtils.uploadBitmapToTexture(tex, bmp)
                        effectTexture5 = tex
                    }
                    emitResult(EditorToolTypes.musclesFeet(), effectTexture5)
                    pendingSecondary = null
                    fallbackBitmap = null
                }
            }

            // The head bitmap is uploaded and blended with the head mask texture at the same eased
            // strength as the slim step; its temporary upload is deleted once the target holds the
            // result.
            pendingTertiary?.let { bmp ->
                if (FaceMaskManagerFactory.isValid(effectTexture6)) {
                    val tex = ImageGlUtils.createEmptyTexture()
                    ImageGlUtils.uploadBitmapToTexture(tex, bmp)
                    val target = ImageGlUtils.createRgbaLinearTarget(size)
                    filterPass.blendTextures(
                        target.framebuffer, tex, headTexture,
                        size.width, size.height,
                        easingCurve.evaluate(shape, 6f)
                    )
                    effectTexture6 = target.texture
                    emitResult(EditorToolTypes.musclesHead(), effectTexture6)
                    pendingTertiary = null
                    ImageGlUtils.deleteTexture(tex)
                    ImageGlUtils.releaseRgbaTarget(target, true)
                }
            }

            // The map holds only the slots produced in this call and can be empty when no slot
            // passed its check.
            callback.onResult(resultsMap)

            GLES20.glDeleteProgram(filterPass.width)
            GLES20.glDeleteProgram(filterPass.height)
            GLES20.glDeleteProgram(filterPass.program)
            ImageGlUtils.deleteTexture(headTexture)

            pendingCallback = null
            // Shows the input texture at once; the compositing below then draws over it in the
            // same frame.
            drawToScreen(inputTexture)
        }

        // The intersection is taken under the lock but binding runs outside it. For example,
        // requested {legs} with deferred {legs, head} binds only legs and leaves head deferred.
        synchronized(lock) { requestedTypes.intersect(deferredLayers.keys) }.forEach { type ->
            deferredLayers
                .remove(type)
                ?.let { layer -> bindLayer(layer) }
        }

        // Copies are taken under the lock so a concurrent setLayerBitmap cannot change the maps
        // while the passes render.
        val (snap, typeList) = synchronized(lock) {
            Pair(LinkedHashMap(pendingLayers), requestedTypes.toList())
        }

        val layer = EditorToolTypes

        // Types not requested yet are rendered after the requested ones, in this order
        val effectMap = mapOf(
            layer.musclesSlim() to (effectPass0 to effectTexture0),
            layer.musclesPushUp() to (effectPass1 to effectTexture1),
            layer.musclesLegs() to (effectPass2 to effectTexture2),
            layer.musclesTorso() to (effectPass3 to effectTexture3),
            layer.musclesHands() to (effectPass4 to effectTexture4),
            layer.musclesFeet() to (effectPass5 to effectTexture5),
            layer.musclesHead() to (effectPass6 to effectTexture6)
        )

        // With requested types [legs, slim], the order becomes legs, slim, push-up, torso, hands,
        // feet, head, because mapOf keeps insertion order.
        val requestedSet = typeList.toHashSet()

        val orderedTypes = typeList +
                effectMap.keys.filter { it !in requestedSet }

        // Types recorded by setLayerBitmap that have no effectMap entry drop out here.
        val layersToRender = orderedTypes.mapNotNull { type ->
            effectMap[type]?.let { (pass, tex) ->
                val strength = snap[type] ?: 0f
                Triple(pass, tex, strength)
            }
        }

        // Each initialized pass takes the previous output as input, so with no initialized pass
        // the screen shows the untouched input texture.
        var currentTexture: GlTexture = inputTexture

        layersToRender.forEach { (pass, effectTex, strength) ->
            if (pass.initialized) {
                currentTexture = pass.render(currentTexture, effectTex, strength, noiseTexture)
            }
        }

        // Switches back to the default framebuffer and clears it before the final texture is
        // drawn.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        drawToScreen(currentTexture)
    }

    /**
     * Deletes the old id before uploading a copy of the bitmap, so the slot never holds two
     * textures.
     */
    fun replaceTexture(old: GlTexture, bitmap: Bitmap): GlTexture {
        ImageGlUtils.deleteTexture(old)
        return ImageGlUtils.createTextureFromBitmapCopy(bitmap)
    }

    /**
     * Runs copyProgram at workSize into target, passing source and dest to StageTask with mode 0,
     * while blendOverlay's scale pass uses mode 1.
     */
    fun drawStage(source: GlTexture, dest: GlTexture, target: RenderTarget) {
        val size = workSize
        GLES20.glViewport(0, 0, size.width, size.height)

        val captured = source
        val mask = dest

        renderWithProgram(copyProgram, target.framebuffer.id) {
            StageTask(this, captured, mask, 0).invoke()
        }
    }

    /**
     * Uploads the bitmap, blurs it with an intensity of smoothingCurve.evaluate(strength, amount),
     * combines that blur with source in the scale pass, and composites the result into target. The
     * caller owns target, while the upload and both scratch targets are freed here.
     */
    fun blendOverlay(bitmap: Bitmap, source: GlTexture, target: RenderTarget, amount: Float) {
        val tex = ImageGlUtils.createTextureFromBitmapCopy(bitmap)
        val size = workSize
        val blurTarget = ImageGlUtils.createRgbaLinearTarget(size)
        val scaleTarget = ImageGlUtils.createRgbaLinearTarget(size)
        val step = SizeF(1f / size.width, 1f / size.height)
        val intensity = smoothingCurve.evaluate(strength, amount)

        GLES20.glViewport(0, 0, size.width, size.height)
        renderWithProgram(blurProgram, blurTarget.framebuffer.id) {
            RenderTask(this, tex, step, intensity, 1).invoke()
        }

        val blurredTex = blurTarget.texture
        GLES20.glViewport(0, 0, size.width, size.height)
        renderWithProgram(scaleProgram, scaleTarget.framebuffer.id) {
            StageTask(this, blurredTex, source, 1).invoke()
        }

        val scaledTex = scaleTarget.texture
        GLES20.glViewport(0, 0, size.width, size.height)
        renderWithProgram(compositeProgram, target.framebuffer.id) {
            DispatchingCallable(this, scaledTex, step, 17).invoke()
        }

        ImageGlUtils.deleteTexture(tex)
        ImageGlUtils.releaseRgbaTarget(blurTarget, false)
        ImageGlUtils.releaseRgbaTarget(scaleTarget, false)
    }

    /**
     * Binds the framebuffer, clears it to transparent black, selects the program and sets
     * uScaleRatio to (1, 1) before drawing the quad. The block runs after glUseProgram so the
     * uniforms and textures it sets apply to this program.
     */
    fun renderWithProgram(program: Int, framebuffer: Int, block: () -> Unit) {
        val aPos = GLES20.glGetAttribLocation(program, "aPosition")
        val aTex = GLES20.glGetAttribLocation(program, "aTexCoord")
        val uScale = GLES20.glGetUniformLocation(program, "uScaleRatio")

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(program)

        GLES20.glUniform2f(uScale, 1f, 1f)
        block()

        GLES20.glEnableVertexAttribArray(aPos)
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(aTex)
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        GlAttribUtils.disableAttribs(aPos, aTex, 0)
    }

    /**
     * Draws the texture through readbackProgram into a temporary workSize target, with uScaleRatio
     * computed from workSize and the source size. The pixels are read into pixelBuffer as RGBA
     * bytes and copied into a new ARGB_8888 bitmap of the same size.
     */
    fun readResult(texture: GlTexture): Bitmap {
        val size = workSize
        val width = size.width
        val height = size.height

        val target = ImageGlUtils.createRgbaLinearTarget(size)
        val aPos = GLES20.glGetAttribLocation(readbackProgram, "aPosition")
        val aTex = GLES20.glGetAttribLocation(readbackProgram, "aTexCoord")
        val uScale = GLES20.glGetUniformLocation(readbackProgram, "uScaleRatio")
        val uTex = GLES20.glGetUniformLocation(readbackProgram, "uTexture")

        GLES20.glViewport(0, 0, size.width, size.height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.framebuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(readbackProgram)

        ImageGlUtils.bindTextureObjectToUnit(0, uTex, texture)

        GLES20.glEnableVertexAttribArray(aPos)
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(aTex)
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)

        val src = sourceSize
        val scaleBuf = FloatBuffer.allocate(2)
        // The alignment pair comes back as generic values and is converted to floats through
        // Number before upload.
        val ratios = AlignmentUtils.computeAlignment(width, height, src.width, src.height)

        scaleBuf.apply {
            position(0)
            put((ratios.first as Number).toFloat())
            put((ratios.second as Number).toFloat())
            flip()
        }

        GLES20.glUniform2fv(uScale, 1, scaleBuf)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        val px = pixelBuffer
        // Rewinds before glReadPixels so the bytes fill from the start, and again before
        // copyPixelsFromBuffer so the copy reads from the start.
        px.rewind()

        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, px)
        GLES20.glDisableVertexAttribArray(aPos)
        GLES20.glDisableVertexAttribArray(aTex)
        GLES20.glUseProgram(0)
        px.rewind()

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        output.copyPixelsFromBuffer(px)
        ImageGlUtils.releaseRgbaTarget(target, false)

        return output
    }

    /**
     * Prepares one pass for its layer type: initLocations runs first, then the effect and
     * composite programs are linked and the attribute and uniform locations are read from the
     * effect program. Its targets are then created at full size and its strength is reset to 1.
     * Every branch runs the same steps and differs only in the pass and the cast of its params.
     */
    fun bindLayer(layer: EffectLayer) {
        when (layer) {
            is SlimLayer -> {
                val eff = effectPass0
                eff.initLocations(layer)

                // The cast matches the slim sources given to effectPass0 at construction; another
                // params type would throw ClassCastException.
                val sources = eff.params as FullBodySources

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                // These targets use the original frame size, not workSize, so each pass works at
                // output resolution.
                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f
            }

            is PushUpType -> {
                val eff = effectPass1

                eff.initLocations(layer)

                val sources = eff.params as PushUpSources

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f

                return
            }

            is LegsLayer -> {
                val eff = effectPass2

                eff.initLocations(layer)

                val sources = eff.params as LegsPassProgram

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f

                return
            }

            is TorsoLayer -> {
                val eff = effectPass3

                eff.initLocations(layer)

                val sources = eff.params as PromptGroupY

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f

                return
            }

            is HandsLayer -> {
                val eff = effectPass4

                eff.initLocations(layer)

                val sources = eff.params as HandsPassProgram

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f

                return
            }

            is FeetLayer -> {
                val eff = effectPass5

                eff.initLocations(layer)

                val sources = eff.params as AbsSources

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f

                return
            }

            is HeadLayer -> {
                val eff = effectPass6

                eff.initLocations(layer)

                val sources = eff.params as HeadPassProgram

                eff.effectProgram = ProgramUtils.linkProgram(sources.effectSources)
                eff.positionLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aPosition")
                eff.texCoordLocation = GLES20.glGetAttribLocation(eff.effectProgram, "aTexCoord")
                eff.scaleRatioLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uScaleRatio")
                eff.originalTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uOriginalTexture")
                eff.secondTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uSkinMask")
                eff.thirdTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uNoiseTexture")
                eff.bitmapTextureLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesTexture")
                eff.sizeLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uResolution")
                eff.strengthLocation = GLES20.glGetUniformLocation(eff.effectProgram, "uMusclesOpacity")
                eff.compositeProgram = ProgramUtils.linkProgram(sources.compositeShaderSources)

                eff.effectTargets = ImageGlUtils.createFramebufferPair(eff.frame.original)
                eff.outputTarget = ImageGlUtils.createRgbaLinearTarget(eff.frame.original)
                eff.strength = 1f

                return
            }

            else -> Logger5.noBranchMatched()
        }
    }

    /**
     * Stores one request for the next updateFrame. Calling again before that frame overwrites all
     * five fields, so only the latest callback is answered.
     */
    fun queueInputs(
        primary: Bitmap?,
        secondary: Bitmap?,
        tertiary: Bitmap?,
        faceData: PendingFace?,
        callback: ResultCallback
    ) {
        // With a lost context or no shape points, the callback is answered at once with an empty
        // map and nothing is queued.
        if (contextLost || bodyInput.shapePoints == null) {
            callback.onResult(emptyMap())
            return
        }

        pendingPrimary = primary
        pendingSecondary = secondary
        pendingTertiary = tertiary
        pendingFace = faceData
        pendingCallback = callback
    }

    /**
     * Does nothing while contextLost is set. Otherwise it drops deferred layers and releases each
     * pass, then deletes every texture slot and shared program.
     */
    override fun release() {
        if (contextLost) return

        deferredLayers.clear()

        effectPass0.release()
        effectPass1.release()
        effectPass2.release()
        effectPass3.release()
        effectPass4.release()
        effectPass5.release()
        effectPass6.release()

        val textures = listOf(
            inputTexture, noiseTexture, bodyTexture,
            effectTexture0, effectTexture1, effectTexture2,
            effectTexture3, effectTexture4, effectTexture5, effectTexture6
        )

        textures.forEach(ImageGlUtils::deleteTexture)

        val programs = listOf(
            mainProgram, blurProgram, compositeProgram,
            scaleProgram, copyProgram, warpProgram, readbackProgram
        )

        programs.forEach(GLES20::glDeleteProgram)
    }

    /**
     * Adding the type under the lock fixes its render position and lets updateFrame bind a
     * deferred layer of that type. The bitmap is handed to the matching pass with
     * needsBitmapUpload set, and unknown types are recorded but change no pass.
     */
    fun setLayerBitmap(bitmap: Bitmap, type: EditorToolTypes) {
        synchronized(lock) {
            requestedTypes.add(type)
        }

        val layer = EditorToolTypes

        when (type) {
            layer.musclesSlim() -> {
                effectPass0.sourceBitmap = bitmap
                effectPass0.needsBitmapUpload = true
            }

            layer.musclesPushUp() -> {
                effectPass1.sourceBitmap = bitmap
                effectPass1.needsBitmapUpload = true
            }

            layer.musclesLegs() -> {
                effectPass2.sourceBitmap = bitmap
                effectPass2.needsBitmapUpload = true
            }

            layer.musclesTorso() -> {
                effectPass3.sourceBitmap = bitmap
                effectPass3.needsBitmapUpload = true
            }

            layer.musclesHands() -> {
                effectPass4.sourceBitmap = bitmap
                effectPass4.needsBitmapUpload = true
            }

            layer.musclesFeet() -> {
                effectPass5.sourceBitmap = bitmap
                effectPass5.needsBitmapUpload = true
            }

            layer.musclesHead() -> {
                effectPass6.sourceBitmap = bitmap
                effectPass6.needsBitmapUpload = true
            }

            else -> Unit
        }
    }
}
