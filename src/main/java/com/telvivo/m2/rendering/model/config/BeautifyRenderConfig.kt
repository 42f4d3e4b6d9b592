package com.telvivo.m2.rendering.model.config

import android.graphics.Bitmap
import com.telvivo.m2.rendering.model.offset_map.OffsetMapData

/**
 * По сути рецепт рендеринга. Что и в каком порядке нужно наложить.
 * Sealed, so every config is one of the subclasses below and a `when` over it can be exhaustive.
 * As data classes, two configs with the same paths are equal.
 */
sealed class BeautifyRenderConfig {

    /**
     * Each default is a relative path under "beautify/"; passing another path swaps that one
     * resource.
     */
    data class Eyebrows(
        val maskPath: String = "beautify/Beautify_Eyebrows_mask.jpg",
        val colorPath: String = "beautify/Beautify_Eyebrows_color.dat"
    ) : BeautifyRenderConfig()

    // 美白
    data class Whiten(
        val colorPath: String = "beautify/Beautify_Whiten_color.dat"
    ) : BeautifyRenderConfig()

    data class Brightness(
        val colorPath: String = "beautify/Beautify_Brightness_color.dat",
        val saturationColorPath: String = "beautify/Beautify_Saturation_negative_color.dat"
    ) : BeautifyRenderConfig()

    // 柔肤3步
    /**
     * Mask paths go through maskLoader and color paths through colorLoader, and the step numbers
     * match the field names in BeautifyRenderData.SoftSkin.
     */
    data class SoftSkin(
        val step1MaskAllPath: String = "beautify/Beautify_SoftSkin_step1_mask_all.jpg",
        val step1MaskR1Path: String = "beautify/Beautify_SoftSkin_step1_mask_r1.jpg",
        val step2MaskPath: String = "beautify/Beautify_SoftSkin_step2_mask.jpg",
        val step3MaskPath: String = "beautify/Beautify_SoftSkin_step3_mask.jpg",
        val step2ColorPath: String = "beautify/Beautify_SoftSkin_step2_color.dat",
        val step3Color1Path: String = "beautify/Beautify_SoftSkin_step3_color1.dat",
        val step3Color2Path: String = "beautify/Beautify_SoftSkin_step3_color2.dat"
    ) : BeautifyRenderConfig()

    /**
     * The three mask paths are loaded into the averageSkinMask, darkerMask and lighterMask fields.
     */
    data class Juiciness(
        val averageSkinMaskPath: String = "beautify/Beautify_Juiciness_average_skin_mask.jpg",
        val darkerMaskPath: String = "beautify/Beautify_Juiciness_darker_mask.jpg",
        val lighterMaskPath: String = "beautify/Beautify_Juiciness_lighter_mask.jpg",
        val colorPath: String = "beautify/Beautify_Juiciness_color.dat",
        val darkerColorPath: String = "beautify/Beautify_Juiciness_dark_color.dat",
        val lighterColorPath: String = "beautify/Beautify_Juiciness_light_color.dat"
    ) : BeautifyRenderConfig()

    /**
     * This effect takes only an offset map, a TIFF file, and no mask or .dat color file.
     */
    data class Facelift(
        val offsetMapPath: String = "beautify/Beautify_Facelift_offset_map.tif"
    ) : BeautifyRenderConfig()

    data class ShinyHair(
        val color1Path: String = "beautify/Beautify_ShinyHair_color1.dat",
        val color2Path: String = "beautify/Beautify_ShinyHair_color2.dat"
    ) : BeautifyRenderConfig()

    data class Bags(
        val maskPath: String = "beautify/Beautify_Bags_mask.jpg",
        val maskColorPath: String = "beautify/Beautify_Bags_mask_color.dat",
        val resultColorPath: String = "beautify/Beautify_Bags_color.dat"
    ) : BeautifyRenderConfig()
}

/**
 * Every path is loaded one at a time, in argument order, because each loader call suspends. If any
 * loader throws, the exception propagates and no render data is returned. The when covers the
 * sealed class exhaustively, so any new config type needs a branch here. The bitmap argument
 * is read only by Facelift.
 */
suspend fun BeautifyRenderConfig.toRenderData(
    bitmap: Bitmap,
    maskLoader: suspend (String) -> Bitmap,
    colorLoader: suspend (String) -> Bitmap,
    offsetMapLoader: suspend (String) -> OffsetMapData.OneMap
): BeautifyRenderData = when (this) {
    is BeautifyRenderConfig.Bags -> BeautifyRenderData.Bags(
        mask = maskLoader(maskPath),
        maskColor = colorLoader(maskColorPath),
        resultColor = colorLoader(resultColorPath)
    )

    is BeautifyRenderConfig.Brightness -> BeautifyRenderData.Brightness(
        color = colorLoader(colorPath),
        saturationColor = colorLoader(saturationColorPath)
    )

    is BeautifyRenderConfig.Eyebrows -> BeautifyRenderData.Eyebrows(
        mask = maskLoader(maskPath),
        color = colorLoader(colorPath)
    )

    is BeautifyRenderConfig.ShinyHair -> BeautifyRenderData.ShinyHair(
        color1 = colorLoader(color1Path), color2 = colorLoader(color2Path)
    )

    is BeautifyRenderConfig.SoftSkin -> BeautifyRenderData.SoftSkin(
        step1MaskAll = maskLoader(step1MaskAllPath),
        step1MaskR1 = maskLoader(step1MaskR1Path),
        step2Mask = maskLoader(step2MaskPath),
        step3Mask = maskLoader(step3MaskPath),
        step2Color = colorLoader(step2ColorPath),
        step3Color1 = colorLoader(step3Color1Path),
        step3Color2 = colorLoader(step3Color2Path),
    )

    is BeautifyRenderConfig.Juiciness -> BeautifyRenderData.Juiciness(
        averageSkinMask = maskLoader(averageSkinMaskPath),
        darkerMask = maskLoader(darkerMaskPath),
        lighterMask = maskLoader(lighterMaskPath),
        color = colorLoader(colorPath),
        darkerColor = colorLoader(darkerColorPath),
        lighterColor = colorLoader(lighterColorPath),
    )

    is BeautifyRenderConfig.Whiten -> BeautifyRenderData.Whiten(
        color = colorLoader(colorPath)
    )

    is BeautifyRenderConfig.Facelift -> BeautifyRenderData.Facelift(
        offsetMap = offsetMapLoader(this.offsetMapPath),
        faceMask = bitmap
    )
}
