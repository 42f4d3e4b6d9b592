/*
 * Holds the loaded inputs for each skin effect, using the same variants as the render config.
 * Bitmaps take the place of asset paths, opacities stay integers, and Smooth carries an opacity
 * alone.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.graphics.Bitmap

internal sealed class SkinRenderData {
    data class OneColor(val color: Bitmap) : SkinRenderData()

    data class TwoColors(
        val colorMinus: Bitmap,
        val colorPlus: Bitmap
    ) : SkinRenderData()

    /**
     * AntiRedness needs two bitmaps, a base color and a main color.
     */
    data class AntiRedness(
        val baseColor: Bitmap,
        val mainColor: Bitmap,
        val baseOpacity: Int
    ) : SkinRenderData()

    data class EvenTone(
        val color: Bitmap,
        val averageOpacity: Int,
        val baseOpacity: Int
    ) : SkinRenderData()

    data class SoftLight(
        val color: Bitmap,
        val baseOpacity: Int
    ) : SkinRenderData()

    data class Matte(
        val color: Bitmap,
        val baseOpacity: Int
    ) : SkinRenderData()

    data class Smooth(val baseOpacity: Int) : SkinRenderData()
}
