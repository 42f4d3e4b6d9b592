package com.telvivo.m2.rendering.model.config

import android.graphics.Bitmap
import com.telvivo.m2.rendering.model.offset_map.OffsetMapData

/**
 * По сути рецепт рендеринга. Что и в каком порядке нужно наложить
 * */
sealed interface BeautifyRenderConfig {

    /**
     * Mask paths go through maskLoader and color paths through colorLoader, and the step numbers
     * match the field names in BeautifyRenderData.SoftSkin.
     */
    data class SoftSkin(
        val step1MaskAllPath: String,
        val step1MaskR1Path: String,
        val step2MaskPath: String,
        val step3MaskPath: String,
        val step2ColorPath: String,
        val step3Color1Path: String,
        val step3Color2Path: String,
    ) : BeautifyRenderConfig

    data class ShinyHair(
        val color1Path: String,
        val color2Path: String,
    ) : BeautifyRenderConfig

    data class Brightness(
        val colorPath: String,
        val saturationColorPath: String,
    ) : BeautifyRenderConfig

    data class Eyebrows(
        val maskPath: String,
        val colorPath: String,
    ) : BeautifyRenderConfig

    data class Bags(
        val maskPath: String,
        val maskColorPath: String,
        val resultColorPath: String,
    ) : BeautifyRenderConfig

    /**
     * The three mask paths are loaded into the averageSkinMap, darkerMap and lighterMap fields.
     */
    data class Juiciness(
        val averageSkinMaskPath: String,
        val darkerMaskPath: String,
        val lighterMaskPath: String,
        val colorPath: String,
        val darkerColorPath: String,
        val lighterColorPath: String,
    ) : BeautifyRenderConfig

    data class Whiten(
        val colorPath: String
    ) : BeautifyRenderConfig

    /**
     * Facelift is the only recipe that reads an offset map, and it renders against the source
     * bitmap passed to toRenderData.
     */
    data class Facelift(
        val offsetMapPath: String,
    ) : BeautifyRenderConfig

}

/**
 * Every path is loaded one at a time, in argument order, because each loader call suspends. If any
 * loader throws, the exception propagates and no render data is returned. The when covers the
 * sealed interface exhaustively, so any new config type needs a branch here. The bitmap argument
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
        mask = colorLoader(colorPath),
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
        averageSkinMap = maskLoader(averageSkinMaskPath),
        darkerMap = maskLoader(darkerMaskPath),
        lighterMap = maskLoader(lighterMaskPath),
        skinColor = colorLoader(colorPath),
        darkerColor = colorLoader(darkerColorPath),
        lighterColor = colorLoader(lighterColorPath),
    )

    is BeautifyRenderConfig.Whiten -> BeautifyRenderData.Whiten(
        color = colorLoader(colorPath)
    )

    is BeautifyRenderConfig.Facelift -> BeautifyRenderData.Facelift(
        offset = offsetMapLoader(this.offsetMapPath),
        origin = bitmap
    )
}
