/*
 * Builds, caches and crops hairstyle and beard masks for editor tools. getMask maps a tool type to
 * a MaskType. It returns a cached mask rescaled to the source image, or else builds one through
 * initMask from the hair detection data and stores it in editorState.maskCache. initMask picks a
 * per-type builder (base, blended, composed, shadow, beard or raw back part), then runs the result
 * through one shared chain ending in a rescale, and falls back to a 1×1 bitmap. getBoundingBox and
 * cropToBoundingBox each call getMask again to locate the mask's content and cut it out.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import androidx.tracing.trace
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Reads the source image and detection data through imageHolder, keeps built masks in
 * editorState.maskCache, loads beard textures via assetLoader and gets mask keys from
 * processingRunner.
 */
internal class HairstyleMaskProvider(
    private val editorState: EditorStateProvider,
    private val assetLoader: AssetLoader,
    private val processingRunner: ProcessingRunner
) : BaseAdHandler(primary = editorState.imageHolder) {

    /**
     * Every bangs tool maps to BANGS_MASK, which initMask builds as a shadow mask with
     * LeftShadowPreset.
     */
    private val bangsTypes = with(EditorToolTypes.Companion) {
        listOf(
            hairBangs1, hairBangs2, hairBangs3, hairBangs4, hairBangs5
        )
    }
    /**
     * Hair edit tools map to HAIR_EDIT, which uses the detected back part bitmap directly.
     */
    private val hairEditTypes = with(EditorToolTypes.Companion) {
        listOf(
            hairEdit1, hairEdit2
        )
    }
    /**
     * The large, small and medium beard groups each map to one beard MaskType with its own texture
     * file.
     */
    private val beardsLargeTypes = with(EditorToolTypes.Companion) {
        listOf(
            beardLarge1, beardLarge2, beardLarge3
        )
    }
    private val beardsSmallTypes = with(EditorToolTypes.Companion) {
        listOf(
            beardSmall1, beardSmall2, beardSmall3, beardSmall4, beardSmall5,
        )
    }
    private val beardsMediumTypes = with(EditorToolTypes.Companion) {
        listOf(
            beardMedium1, beardMedium2, beardMedium3
        )
    }
    /**
     * Male hairstyle tools map to MALE_MASK, a shadow mask built with RightShadowPreset.
     */
    private val maleTypes = with(EditorToolTypes.Companion) {
        listOf(
            hairMale1, hairMale2, hairMale3, hairMale4, hairMale5,
            hairMale6, hairMale7, hairMale8, hairMale9, hairMale10
        )
    }

    /**
     * Отдать маску для тула по его типу.
     * Маска маппится в виде [ImageData2], хранение
     * делегируется нижестоящему [EditorStateProvider].
     */
    override fun getMask(toolTypes: EditorToolTypes): ImageData2 {
        // Several tool types collapse to one MaskType, so they share one cache entry and one built
        // mask.
        val maskType = getMaskType(toolTypes)
        return trace("HairstyleMaskProvider.getMask:${maskType.name}") {
            val stored = editorState.maskCache.getMask(maskType).value
            if (stored.isEmptyMask()) {
                // No cached mask yet: build it and put it into the cache.
                val key = processingRunner.generateKey(maskType.toString())
                val hairStyleData = imageHolder.hairStyleData
                // isRecycled returns false for null data, so null detection data still reaches
                // initMask, which then returns its 1×1 placeholder.
                val maskBitmap = if (hairStyleData.isRecycled()) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    // A RuntimeException is dropped only if the detection bitmaps were recycled
                    // while the mask was being built, and a 1×1 placeholder is used instead. Any
                    // other failure propagates to the caller.
                    try {
                        initMask(maskType)
                    } catch (e: RuntimeException) {
                        if (!hairStyleData.isRecycled()) throw e
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                }
                // Whatever bitmap results, placeholder or not, is stored as EyesAnchor(id =
                // bitmap) under maskType before it is returned.
                ImageData2(key, maskBitmap)
                    .also { editorState.maskCache.putMask(maskType, EyesAnchor(id = it.value)) }
            } else {
                // A cached mask is rescaled with filtering to the current source size. For
                // example, a 1024×768 entry becomes 2048×1536 for a 2048×1536 source.
                ImageData2(
                    processingRunner.generateKey(maskType.toString()),
                    Bitmap.createScaledBitmap(
                        stored,
                        imageHolder.sourceImage.value.width,
                        imageHolder.sourceImage.value.height,
                        true
                    )
                )
            }
        }
    }

    /**
     * Scans the mask's content on a fixed 512×512 copy, whatever the source size, and maps the
     * bounds back to source-image coordinates. It calls getMask, so it may build and cache the
     * mask.
     */
    override fun getBoundingBox(toolTypes: EditorToolTypes): Rect = trace(
        "HairstyleMaskProvider.getBoundingBox"
    ) {
        val cardinalSide = 512
        val mask = getMask(toolTypes)
        val scaledDown = Bitmap.createScaledBitmap(mask.value, cardinalSide, cardinalSide, true)
        val contentBounds = ImageGlUtils.computeContentBounds(scaledDown)
        // Each edge is scaled by source size / 512 on its own axis and then truncated. For a
        // 2048×1024 source, left 100 gives 100*2048/512 = 400 and top 100 gives 100*1024/512 =
        // 200.
        Rect(
            (contentBounds.left * imageHolder.sourceImage.value.width / cardinalSide.toFloat()).toInt(),
            (contentBounds.top * imageHolder.sourceImage.value.height / cardinalSide.toFloat()).toInt(),
            (contentBounds.right * imageHolder.sourceImage.value.width / cardinalSide.toFloat()).toInt(),
            (contentBounds.bottom * imageHolder.sourceImage.value.height / cardinalSide.toFloat()).toInt()
        )
    }

    /**
     * The box comes from the mask that getMask returns for toolTypes, not from maskImage itself.
     */
    override fun cropToBoundingBox(
        toolTypes: EditorToolTypes,
        maskImage: ImageData2
    ): FaceMaskManagerFactory.MaskResult = trace(
        "HairstyleMaskProvider.cropToBoundingBox"
    ) {
        val boundingBox = getBoundingBox(toolTypes)
        // A box with zero or negative width or height returns the whole maskImage bitmap
        // uncropped, as a LocalMaskResult.
        if (boundingBox.width() <= 0 || boundingBox.height() <= 0) {
            FaceMaskManagerFactory.LocalMaskResult(mask = maskImage.value)
        } else {
            // The box is in source-image coordinates, so maskImage.value must be at least
            // source-sized. Bitmap.createBitmap throws IllegalArgumentException if the box reaches
            // past its edges.
            val croppedMask = Bitmap.createBitmap(
                maskImage.value,
                boundingBox.left,
                boundingBox.top,
                boundingBox.width(),
                boundingBox.height()
            )
            // The cropped result keeps maskImage's ccNumber.
            FaceMaskManagerFactory.RemoteMaskResult(
                ImageData2(
                    ccNumber = maskImage.ccNumber,
                    value = croppedMask
                )
            )
        }
    }

    /**
     * The two volume tools are matched exactly first, then list membership is checked in the order
     * shown. The first match wins, and a tool in no group falls back to WIDE_MASK.
     */
    private fun getMaskType(toolTypes: EditorToolTypes) = when {
        toolTypes == EditorToolTypes.hairVolumeNatural -> MaskType.VOLUME_NATURAL_MASK
        toolTypes == EditorToolTypes.hairVolumeExtreme -> MaskType.VOLUME_EXTREME_MASK
        toolTypes in bangsTypes -> MaskType.BANGS_MASK
        toolTypes in maleTypes -> MaskType.MALE_MASK
        toolTypes in beardsSmallTypes -> MaskType.BEARDS_SMALL
        toolTypes in beardsMediumTypes -> MaskType.BEARDS_MEDIUM
        toolTypes in beardsLargeTypes -> MaskType.BEARDS_LARGE
        toolTypes in hairEditTypes -> MaskType.HAIR_EDIT
        else -> MaskType.WIDE_MASK
    }

    /**
     * A null at any step of the chain yields a 1×1 ARGB_8888 bitmap. This covers null detection
     * data and a null base mask.
     */
    private fun initMask(maskType: MaskType): Bitmap =
        trace("HairstyleMaskProvider.initMask:${maskType.name}") {
            val sourceImage = imageHolder.sourceImage
            imageHolder.hairStyleData
                ?.let { detectedData ->
                    when (maskType) {
                        MaskType.WIDE_MASK -> detectedData.createBaseMask()
                        MaskType.VOLUME_NATURAL_MASK -> {
                            // The natural-volume mask forwards the mostly-empty flag to
                            // composeHairMask, while WIDE_MASK calls it with true, but only when
                            // that flag holds.
                            CollageHelper.composeHairMask(
                                detectedData.face,
                                detectedData.backPart.value,
                                detectedData.moustache.value,
                                detectedData.landmarks,
                                BaseAdHandler.isMostlyEmpty(this@HairstyleMaskProvider)
                            )
                        }

                        MaskType.VOLUME_EXTREME_MASK -> detectedData.createBlendedMask()
                        // The bangs and male masks differ only in preset, and createShadowMask
                        // reads nothing from the preset but shadowIntensity.
                        MaskType.BANGS_MASK -> createShadowMask(detectedData, LeftShadowPreset)
                        MaskType.MALE_MASK -> createShadowMask(detectedData, RightShadowPreset)
                        MaskType.BEARDS_SMALL -> applyBeard(
                            BEARD_SMALL_ASSET_FILENAME, detectedData
                        )

                        MaskType.BEARDS_MEDIUM -> applyBeard(
                            BEARD_MEDIUM_ASSET_FILENAME, detectedData
                        )

                        MaskType.BEARDS_LARGE -> applyBeard(
                            BEARD_LARGE_ASSET_FILENAME, detectedData
                        )

                        MaskType.HAIR_EDIT -> detectedData.backPart.value
                    }
                }
                ?.let { it.threshold(255f).inverted() }
                ?.let { Bitmap.createBitmap(it) }
                ?.let { ImageGlUtils.blurred(it.prepareForBlur(), 2.0f, 1) }
                ?.let {
                    // Rescales to the source width and height with filtering, so every built mask
                    // except the placeholder matches the source image.
                    Bitmap.createScaledBitmap(it, sourceImage.value.width, sourceImage.value.height, true)
                }
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

    /**
     * Applies the back-part spread and moustache-exclusion chain twice and blends the result with
     * the face via BlendPreset. In the mostly-empty-face case it also merges a landmarks mask of
     * the base mask's size, with the face excluded.
     */
    private fun HairStyleDetectedData.createBlendedMask(): Bitmap {
        val face = this.face
        val backPart = this.backPart.value
        val moustache = this.moustache.value
        val landmarks = this.landmarks
        val smallFaceCase = BaseAdHandler.isMostlyEmpty(this@HairstyleMaskProvider)
        val baseVolumeMask = CollageHelper.blendWithFace(
            face,
            backPart
                .spread(0.5f, 4)
                .exclude(moustache)
                .spread(0.5f, 4)
                .exclude(moustache),
            landmarks,
            BlendPreset
        )
        return if (smallFaceCase) {
            val extremeMask = CollageHelper.drawLandmarksMask(baseVolumeMask.toSize(), landmarks, 28)
            baseVolumeMask.merge(extremeMask.exclude(face))
        } else baseVolumeMask
    }

    /**
     * When the face is mostly empty, returns composeHairMask(..., true). Otherwise it returns the
     * same back-part chain that createBlendedMask feeds into blendWithFace.
     */
    private fun HairStyleDetectedData.createBaseMask(): Bitmap? {
        val face = this.face
        val backPart = this.backPart.value
        val moustache = this.moustache.value
        val landmarks = this.landmarks
        val smallFaceCase = BaseAdHandler.isMostlyEmpty(this@HairstyleMaskProvider)
        return when {
            smallFaceCase -> CollageHelper.composeHairMask(
                face,
                backPart,
                moustache,
                landmarks,
                true
            )

            !smallFaceCase -> backPart
                .spread(0.5f, 4)
                .exclude(moustache)
                .spread(0.5f, 4)
                .exclude(moustache)

            else -> null.also { Logger5.reportUnreachable() }
        }
    }

    /**
     * Renders the beard texture along the detected face mesh onto a blank source-sized bitmap. It
     * then masks out the inverted clothing mask and applies SoftEdgeEffect(1f).
     */
    private fun applyBeard(
        assetFile: String,
        hairStyleResult: HairStyleDetectedData
    ): Bitmap {
        val targetMaskSize = imageHolder.sourceImage.value.toSize()
        val guideMesh = hairStyleResult.mesh
        // The texture is loaded from ASSET_PACK on every call, and nothing here keeps it between
        // calls.
        val beardTexture = assetLoader.loadBitmap(ASSET_PACK, assetFile)
        val meshMask = trace("HairstyleMaskProvider.beardOnMesh") {
            Bitmap.createBitmap(
                targetMaskSize.width, targetMaskSize.height, Bitmap.Config.ARGB_8888
            ).render(FaceMeshMaskRenderer(guideMesh, beardTexture))
        }
        // Clothing is scaled to meshMask's own size so both bitmaps line up pixel for pixel in
        // maskOut.
        val clothingMask = Bitmap.createScaledBitmap(
            hairStyleResult.clothing.value, meshMask.width, meshMask.height, true
        ).inverted()
        return meshMask
            .maskOut(clothingMask)
            .render(SoftEdgeEffect(1f))
    }

    companion object {
        /**
         * Texture paths inside ASSET_PACK, one per beard size, used by applyBeard.
         */
        private const val BEARD_LARGE_ASSET_FILENAME = "hairstyle/beard_large_texture_cropped.png"
        private const val BEARD_MEDIUM_ASSET_FILENAME = "hairstyle/beard_medium_texture_cropped.png"
        private const val BEARD_SMALL_ASSET_FILENAME = "hairstyle/beard_small_texture_cropped.png"
        private val ASSET_PACK = AssetPack.ASSET_PACK_HAIR

        /**
         * Returns true if any of the back part, moustache or face bitmaps has been recycled.
         * getMask checks this before building and again when an exception is thrown.
         */
        private fun HairStyleDetectedData?.isRecycled(): Boolean {
            if (this == null) return false
            return backPart.value.isRecycled || moustache.value.isRecycled || face.isRecycled
        }

        /**
         * Builds the result at the moustache bitmap's size. A color matrix isolates the brightest
         * back-part pixels, then spread calls run with a count that grows with face width and
         * preset intensity, excluding the face outline region and the bright area itself.
         */
        private fun createShadowMask(
            hairDetection: HairStyleDetectedData,
            cropPreset: CropHandleBase
        ): Bitmap {
            val backPart = hairDetection.backPart.value
            val moustache = hairDetection.moustache.value
            val landmarks = hairDetection.landmarks
            val moustacheMask = moustache.cutToMask(
                CollageHelper.drawLandmarksMask(moustache.toSize(), landmarks, 8)
            )
            // Clips the face outline to the moustache cut by a landmarks mask, giving the region
            // later excluded from the gradient.
            val invertedShadow = landmarks.faceOutline.shape.clip(moustacheMask).inverted().threshold(256f)
            // Scales the back part to the moustache size so every later bitmap shares that size.
            val scaledBackPart = Bitmap.createScaledBitmap(backPart, moustache.width, moustache.height, true)
            val brightPart = Bitmap.createBitmap(
                scaledBackPart.width, scaledBackPart.height, Bitmap.Config.ARGB_8888
            )
            // Clears the new bitmap to fully transparent, so only the filtered draw fills it.
            brightPart.eraseColor(0)
            val canvas = Canvas(brightPart)
            // Сдвиг RGB на -229.5: остаются только самые светлые пиксели
            val matrix = ColorMatrix(
                floatArrayOf(
                    1f, 0f, 0f, 0f, -229.5f,
                    0f, 1f, 0f, 0f, -229.5f,
                    0f, 0f, 1f, 0f, -229.5f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            // With the shift, a channel of 240 becomes 10.5, while one of 200 drops below zero and
            // is clamped to 0. Alpha passes through unchanged.
            canvas.drawBitmap(scaledBackPart, 0f, 0f, paint)
            val averagePixelColor = brightPart.threshold(255f).inverted()
            val extBox = landmarks.boundingBox.width()
            // Example: shadowIntensity 0.15 gives 1.2, and a 300 px wide landmarks box then gives
            // 300 * 1.2 / 0.3 = 1200, truncated to Int, as the spread count.
            val linCoefOfGradient = cropPreset.shadowIntensity * 8
            val shadownessCMArea = (extBox * linCoefOfGradient / 0.3f).toInt()
            val gradientRow = averagePixelColor
                .spread(0.95f, 1)
                .threshold(255f)
                .spread(0.05f, shadownessCMArea)
                .exclude(averagePixelColor)
                .exclude(invertedShadow)
            // Removes a narrower spread of the gradient, cut to the bright area, from the
            // gradient, then inverts and normalizes the result.
            return gradientRow
                .maskOut(gradientRow.spread(0.05f, 9).cutToMask(averagePixelColor.threshold(256f)))
                .inverted()
                .normalized()
        }

    }
}
