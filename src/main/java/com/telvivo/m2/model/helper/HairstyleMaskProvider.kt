/*
 * Builds the mask image for a hairstyle editor tool, caches it per mask type in the session's mask
 * manager, and derives a crop rectangle from it. A tool is first mapped to a mask type. getMask
 * then either reuses the stored mask or composes one from the session's detection data (hair,
 * skin, beard, face contours, face mesh) and stores it. getBoundingBox reads that mask at a fixed
 * 512x512 size and scales the box back to the original image, and cropToBoundingBox cuts the
 * caller's image with that box. Every mask getMask returns is scaled to the original image's width
 * and height, so all three steps share the original image's coordinates.
 */
package com.telvivo.m2.model.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.generator.DefaultImageKeyGenerator
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.HairStyleDetectedData
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.HairstyleMasksUtils
import com.telvivo.m2.core_utils.applyGPUImageFilter
import com.telvivo.m2.core_utils.blackToTransparent
import com.telvivo.m2.core_utils.blur
import com.telvivo.m2.core_utils.dilate
import com.telvivo.m2.core_utils.drawOver
import com.telvivo.m2.core_utils.drawPolygon
import com.telvivo.m2.core_utils.exclude
import com.telvivo.m2.core_utils.multiplyWith
import com.telvivo.m2.core_utils.plus
import com.telvivo.m2.core_utils.rgbMultiply
import com.telvivo.m2.core_utils.visibleToWhite
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.BANGS_MASK
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.BEARDS_LARGE
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.BEARDS_MEDIUM
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.BEARDS_SMALL
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.HAIR_EDIT
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.MALE_MASK
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.VOLUME_EXTREME_MASK
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.VOLUME_NATURAL_MASK
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType.WIDE_MASK
import com.telvivo.m2.data.manager.session.HairStyleSessionManager
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUDrawWithMeshFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

/**
 * The session is fetched once at construction and handed to the parent type. The tool lists below
 * feed getHairstyleMaskTypeByTool.
 */
class HairstyleMaskProvider(val sessionManager: HairStyleSessionManager, val assetHelper: AssetHelper) :
    HairstyleMaskProviderProtectedData(sessionManager.getSession()) {

    /**
     * Tools in the same list map to one mask type and therefore share one cached mask in the
     * session.
     */
    val bangsTools = listOf(
        EditorToolTypes.HAIRSTYLE_CHARM_HS34,
        EditorToolTypes.HAIRSTYLE_TAYLOR_HS35,
        EditorToolTypes.HAIRSTYLE_KAIA_HS36,
        EditorToolTypes.HAIRSTYLE_MATHILDA_HS37,
        EditorToolTypes.HAIRSTYLE_LINDY_HS38,
    )

    val hairEditTools = listOf(
        EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60,
        EditorToolTypes.HAIRSTYLE_CURL_HS61,
    )

    val maleTools = listOf(
        EditorToolTypes.HAIRSTYLE_ASHTON_HS39,
        EditorToolTypes.HAIRSTYLE_JAKE_HS40, EditorToolTypes.HAIRSTYLE_ZAC_HS41,
        EditorToolTypes.HAIRSTYLE_ADAM_HS42, EditorToolTypes.HAIRSTYLE_JUSTIN_HS43,
        EditorToolTypes.HAIRSTYLE_HENRY_HS44, EditorToolTypes.HAIRSTYLE_LEONARDO_HS45,
        EditorToolTypes.HAIRSTYLE_JARED_HS46, EditorToolTypes.HAIRSTYLE_KIT_HS47,
        EditorToolTypes.HAIRSTYLE_BRUCE_HS48
    )

    val smallBeardTools = listOf(
        EditorToolTypes.HAIRSTYLE_OSCAR_HS51,
        EditorToolTypes.HAIRSTYLE_ROBERT_HS53, EditorToolTypes.HAIRSTYLE_ETHAN_HS54,
        EditorToolTypes.HAIRSTYLE_PIERCE_HS56, EditorToolTypes.HAIRSTYLE_RYAN_HS58,
    )

    val mediumBeardTools = listOf(
        EditorToolTypes.HAIRSTYLE_CHRIS_HS49,
        EditorToolTypes.HAIRSTYLE_BRADLEY_HS52, EditorToolTypes.HAIRSTYLE_DEREK_HS55
    )

    val largeBeardTools = listOf(
        EditorToolTypes.HAIRSTYLE_JASON_HS50,
        EditorToolTypes.HAIRSTYLE_BURT_HS57, EditorToolTypes.HAIRSTYLE_TOM_HS59,
    )

    /**
     * Branches are tried from top to bottom and the first match wins. Any tool that is neither one
     * of the two volume tools nor in a list falls back to WIDE_MASK.
     */
    fun getHairstyleMaskTypeByTool(toolId: EditorToolTypes) = when (toolId) {
        EditorToolTypes.HAIRSTYLE_NATURAL_HS32 -> VOLUME_NATURAL_MASK
        EditorToolTypes.HAIRSTYLE_EXTREME_HS33 -> VOLUME_EXTREME_MASK

        in bangsTools -> BANGS_MASK
        in maleTools -> MALE_MASK

        in smallBeardTools -> BEARDS_SMALL
        in mediumBeardTools -> BEARDS_MEDIUM
        in largeBeardTools -> BEARDS_LARGE
        in hairEditTools -> HAIR_EDIT

        else -> WIDE_MASK
    }

    /**
     * Keys are generated from the mask type's name, so all tools with the same mask type get keys
     * built from the same input.
     */
    val imageKeyGenerator = DefaultImageKeyGenerator()

    /**
     * Returns the tool's mask at the original image's size. The mask is built and cached on first
     * use for each mask type.
     */
    fun getMask(toolType: EditorToolTypes): ImageData {
        val maskType = getHairstyleMaskTypeByTool(toolType)
        // A missing map entry is treated like an unbuilt mask by substituting the 1x1 placeholder.
        val maskData = sessionManager.maskManager.masks[maskType] ?: MaskData(
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        )
        // A 1x1 transparent bitmap marks a mask that has not been built yet
        val isEmptyMask = maskData.image.sameAs(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

        // Build path: if the session has no detection data, or the branch yields null, the 1x1
        // placeholder is stored instead. It still counts as empty, so the next call tries to build
        // again.
        val imageData = if (isEmptyMask) {
            ImageData(
                key = imageKeyGenerator.generate(maskType.toString()),
                image = session.detectedData?.let { detectedData ->
                    with(detectedData) {
                        when (maskType) {
                            // For longer hair, skin is excluded after each of the two dilations,
                            // so the grown region never keeps skin pixels.
                            WIDE_MASK -> {
                                val hairMask = hairData.mask
                                val skinMask = skinData.mask
                                // Short hair uses the male mask instead of the dilated hair area
                                if (isHairShort(this@HairstyleMaskProvider)) {
                                    HairstyleMasksUtils.createMaleMask(person, hairMask, skinMask, faceContoursData, true)
                                } else {
                                    val dilatedHairMask = hairMask.dilate()
                                    val dilatedHairWithoutSkin = dilatedHairMask.exclude(skinMask).dilate()
                                    dilatedHairWithoutSkin.exclude(skinMask)
                                }
                            }

                            // The short-hair flag is passed through to createMaleMask here instead
                            // of selecting a branch.
                            MALE_MASK -> HairstyleMasksUtils.createMaleMask(
                                person,
                                hairData.mask,
                                skinData.mask,
                                faceContoursData,
                                isHairShort(this@HairstyleMaskProvider)
                            )

                            // Bangs start from the same twice-dilated, skin-excluded hair region
                            // as long-hair WIDE_MASK, and getForehead narrows it with the Bangs
                            // transformation.
                            BANGS_MASK -> {
                                val bangsMask = let {
                                    val isShortHair = isHairShort(this@HairstyleMaskProvider)
                                    val hairMask = hairData.mask
                                    val skinMask = skinData.mask
                                    val dilatedHairMask = hairMask.dilate()
                                    val dilatedHairWithoutSkin = dilatedHairMask.exclude(skinMask).dilate()
                                    val removedSkinMask = dilatedHairWithoutSkin.exclude(skinMask)
                                    val forehead = HairstyleMasksUtils.getForehead(
                                        person,
                                        removedSkinMask,
                                        faceContoursData,
                                        HairstyleMasksUtils.TransformationType.Forehead.Bangs
                                    )
                                    // Short hair also adds the head area outside the person, sized
                                    // to the forehead mask.
                                    if (isShortHair) {
                                        val headArea = HairstyleMasksUtils.getHeadArea(forehead.size, faceContoursData)
                                        val headAreaWithoutPerson = headArea.exclude(person)
                                        forehead + headAreaWithoutPerson
                                    } else {
                                        forehead
                                    }
                                }
                                bangsMask
                            }

                            // The two volume types differ only in the strength effect passed to
                            // initVolumeMask.
                            VOLUME_NATURAL_MASK -> {
                                val volumeMask = initVolumeMask(
                                    detectedData = this,
                                    strengthEffect = HairstyleMasksUtils.VolumeStrengthEffect.Mid
                                )
                                volumeMask
                            }

                            VOLUME_EXTREME_MASK -> {
                                val volumeMask = initVolumeMask(
                                    detectedData = this,
                                    strengthEffect = HairstyleMasksUtils.VolumeStrengthEffect.Extreme
                                )
                                volumeMask
                            }

                            // The three beard sizes differ only in the texture asset that is drawn
                            // through the face mesh.
                            BEARDS_SMALL -> {
                                val beardMask = initBeardMask(this@HairstyleMaskProvider, "hairstyle/beard_small_texture_cropped.png", this)
                                beardMask
                            }

                            BEARDS_MEDIUM -> {
                                val beardMask = initBeardMask(this@HairstyleMaskProvider, "hairstyle/beard_medium_texture_cropped.png", this)
                                beardMask
                            }

                            BEARDS_LARGE -> {
                                val beardMask = initBeardMask(this@HairstyleMaskProvider, "hairstyle/beard_large_texture_cropped.png", this)
                                beardMask
                            }

                            // HAIR_EDIT takes the detected hair mask unchanged into the shared
                            // post-processing below.
                            HAIR_EDIT -> hairData.mask
                        }?.let { mask ->
                            val coloredMask = mask.rgbMultiply(255f).blackToTransparent()
                            // Every built mask is multiplied, has black made transparent, is
                            // blurred and is scaled to the original image size. This scaled bitmap
                            // is what gets cached.
                            Bitmap.createScaledBitmap(
                                coloredMask.blur(),
                                session.originalImageData.image.width,
                                session.originalImageData.image.height,
                                true
                            )
                        } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            ).also {
                // The placeholder is stored here too, which keeps a failed build marked as empty.
                sessionManager.maskManager.masks[maskType] = MaskData(it.image)
            }
        } else {
            val key = imageKeyGenerator.generate(maskType.toString())
            // Cached path: the stored mask is rescaled to the session's original image size on
            // every read.
            val scaledBitmap = Bitmap.createScaledBitmap(maskData.image, session.originalImageData.image.width, session.originalImageData.image.height, true)
            ImageData(key = key, image = scaledBitmap)
        }

        return imageData
    }

    /**
     * The bounds are in the original image's coordinates, so data's image is expected to have
     * those dimensions.
     */
    fun cropToBoundingBox(types: EditorToolTypes, data: ImageData): BitmapCropResult {
        val image = data.image

        val bounds = getBoundingBox(types)

        // A box with inverted edges or no width or height returns the image unchanged as Error
        // instead of cropping.
        val isValid = bounds.bottom > bounds.top && bounds.right > bounds.left
        // Only an invalid box produces Error; the input bitmap is passed back untouched.
        return if (!isValid) {
            BitmapCropResult.Error(image)
        } else {
            // The crop keeps the input key, so the Success data stands in for the input under the
            // same key.
            val croppedBitmap = Bitmap.createBitmap(
                image,
                bounds.left,
                bounds.top,
                bounds.width(),
                bounds.height()
            )
            BitmapCropResult.Success(ImageData(key = data.key, image = croppedBitmap))
        }
    }

    /**
     * Goes through getMask, so calling this can also build and cache the mask.
     */
    fun getBoundingBox(types: EditorToolTypes): Rect {
        val mask = getMask(types).image
        // The box is searched on a fixed 512x512 copy, and each edge is then scaled back by the
        // width or height separately.
        val scaledMask = Bitmap.createScaledBitmap(mask, 512, 512, true)
        val boundingBox = BitmapUtils.getBoundingBoxByWhiteMask(scaledMask)

        // For example, with a 1024x768 original, a box with left 128 and top 100 at 512 gives left
        // 128*1024/512 = 256 and top 100*768/512 = 150. toInt truncates any fraction.
        val left = (boundingBox.left * session.originalImageData.image.width / 512f).toInt()
        val top = (boundingBox.top * session.originalImageData.image.height / 512f).toInt()
        val right = (boundingBox.right * session.originalImageData.image.width / 512f).toInt()
        val bottom = (boundingBox.bottom * session.originalImageData.image.height / 512f).toInt()

        return Rect(left, top, right, bottom)
    }

    companion object {
        /**
         * Asset pack from which the beard textures are loaded.
         */
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_HAIR

        /**
         * Builds a volume mask from a band grown outward from the bright hair pixels, with face
         * skin and the hair itself removed. The band's width grows with the strength value and the
         * face box width.
         */
        fun initVolumeMask(
            detectedData: HairStyleDetectedData,
            strengthEffect: HairstyleMasksUtils.VolumeStrengthEffect
        ) = with(detectedData) {
            val bodyHairMask = hairData.mask
            val skinMask = skinData.mask
            // The head area is sized to the skin mask, and the other masks in this function are
            // brought to that size.
            val headArea = HairstyleMasksUtils.getHeadArea(skinMask.size, faceContoursData)
            val skinMaskExclusion = skinMask.multiplyWith(headArea)
            // Skin inside the head area, with the face contour polygon drawn on it, is what gets
            // removed from the grown band later.
            val skinMaskCleanedUp = drawPolygon(
                coordinates = faceContoursData.faceData.relativeFaceContour,
                maskForDraw = skinMaskExclusion
            )
                .blackToTransparent()
                .rgbMultiply(256f)

            // The hair mask is scaled to the skin mask's size before filtering so the later
            // per-pixel operations line up.
            val body = Bitmap.createScaledBitmap(
                bodyHairMask,
                skinMask.width,
                skinMask.height,
                true
            ).let { scaled ->
                val colorMatrix = ColorMatrix(
                    floatArrayOf(
                        1f, 0f, 0f, 0f, -0.9f * 255f,
                        0f, 1f, 0f, 0f, -0.9f * 255f,
                        0f, 0f, 1f, 0f, -0.9f * 255f,
                        0f, 0f, 0f, 1f, 0f,
                    )
                )
                // The matrix subtracts 0.9*255 (229.5) from each RGB channel and leaves alpha
                // unchanged. A channel at 255 drops to about 25, and any value up to 229 drops to
                // 0, so only near-white hair remains.
                val colorFilter = ColorMatrixColorFilter(colorMatrix)
                // The filtered copy starts fully transparent before the scaled mask is drawn onto
                // it.
                val filtered = Bitmap.createBitmap(scaled.width, scaled.height, Bitmap.Config.ARGB_8888).apply {
                    eraseColor(Color.TRANSPARENT)
                }
                Canvas(filtered).drawBitmap(scaled, 0f, 0f, Paint().apply { setColorFilter(colorFilter) })
                filtered
            }.rgbMultiply(255f).blackToTransparent()

            val volume = strengthEffect.strengthValue
            val multiplier = 8
            // For example, a face box width of 0.3 and a strength value of 0.5 give
            // 0.3*(0.5*8)/0.3 = 4, so the second dilate runs with it = 4 after toInt truncation.
            val dilationCoefficient = faceContoursData.relativeBoundingBox.width() * (volume * multiplier) / 0.3f
            // One dilate with coeff .95 is followed by the wider dilation whose iteration count
            // comes from the face width.
            val dilatedBody = body
                .dilate(coeff = .95f, it = 1)
                .rgbMultiply(255f)
                .dilate(coeff = .05f, it = dilationCoefficient.toInt())

            // Removing the body and the cleaned-up skin from the dilated body leaves only the band
            // added by dilation.
            val topDilation = dilatedBody.exclude(body)
                .exclude(skinMaskCleanedUp)

            // The band is dilated 9 more times, but that wider copy is limited to cutOff before it
            // is drawn over the band.
            val expandedTopDilation = topDilation
                .dilate(coeff = .05f, it = 9)

            val cutOff = body
                .rgbMultiply(256f)

            // The result has black made transparent and its visible pixels turned white.
            topDilation
                .drawOver(expandedTopDilation.multiplyWith(cutOff))
                .blackToTransparent()
                .visibleToWhite()
        }

        /**
         * Builds a beard mask on a blank canvas the size of the original image. The texture is
         * drawn through the face mesh, the detected beard mask is drawn over it, and the result
         * gets a blur of size 1.
         */
        fun initBeardMask(
            provider: HairstyleMaskProvider,
            filePath: String,
            detectedData: HairStyleDetectedData,
        ): Bitmap {
            val size = provider.session.originalImageData.image.size
            val faceMesh = detectedData.faceMeshData
            // The texture path is resolved inside ASSET_CATEGORY.
            val image = provider.assetHelper.loadBitmap(ASSET_CATEGORY, filePath)
            return Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                .applyGPUImageFilter(
                    filter = CustomGPUDrawWithMeshFilter(faceMesh, image)
                )
                .let { originalBitmap ->
                    val textureBitmap = detectedData.beardData.mask.let {
                        // The beard mask is scaled to the canvas so that drawOver combines bitmaps
                        // of the same size.
                        Bitmap.createScaledBitmap(it, originalBitmap.width, originalBitmap.height, true)
                    }
                    // Black in the beard mask is made transparent first, so only those pixels are
                    // laid over the meshed texture.
                    originalBitmap.drawOver(textureBitmap.blackToTransparent())
                }
                .applyGPUImageFilter(
                    filter = GPUImageGaussianBlurFilter(1f)
                )
        }
    }
}
