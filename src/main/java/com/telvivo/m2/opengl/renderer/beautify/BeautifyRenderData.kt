/*
 * Groups the bitmaps each beautify effect needs into one closed set of immutable value types, so a
 * when over BeautifyRenderData can cover every effect without an else branch.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.graphics.Bitmap

sealed class BeautifyRenderData {
    /**
     * Step 1 carries only masks, while steps 2 and 3 each carry one mask and one or two color
     * bitmaps.
     */
    data class SoftSkin(
        val skinMask: Bitmap,
        val step1MaskAll: Bitmap,
        val step1MaskR1: Bitmap,
        val step2Mask: Bitmap,
        val step3Mask: Bitmap,
        val step2Color: Bitmap,
        val step3Color1: Bitmap,
        val step3Color2: Bitmap,
    ) : BeautifyRenderData()

    data class Brightness(
        val eyesMask: Bitmap,
        val color: Bitmap,
        val saturationColor: Bitmap,
    ) : BeautifyRenderData()

    data class Juiciness(
        val averageSkinMask: Bitmap,
        val darkerMask: Bitmap,
        val lighterMask: Bitmap,
        val color: Bitmap,
        val darkerColor: Bitmap,
        val lighterColor: Bitmap,
        val lipsMask: Bitmap,
    ) : BeautifyRenderData()

    data class Bags(
        val mask: Bitmap,
        val maskColor: Bitmap,
        val resultColor: Bitmap,
    ) : BeautifyRenderData()

    data class Eyebrows(
        val mask: Bitmap,
        val color: Bitmap,
    ) : BeautifyRenderData()

    /**
     * Unlike the other cases, it holds colors only and no mask; BeautifyShinyHairRenderer turns
     * each color into a texture.
     */
    data class ShinyHair(
        val color1: Bitmap,
        val color2: Bitmap,
    ) : BeautifyRenderData()

    data class Whiten(
        val mask: Bitmap,
        val color: Bitmap,
    ) : BeautifyRenderData()
}
