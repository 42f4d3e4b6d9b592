/*
 * Lists the skin effects as sealed variants, each naming the asset image paths it needs plus
 * integer opacity settings. Every variant has defaults except TwoColors, whose two paths must
 * always be given.
 */
package com.telvivo.m2.opengl.renderer.skin

sealed class SkinRenderConfig {
    internal data class OneColor(
        val path: String = "skin/Saturation_color.png"
    ) : SkinRenderConfig()

    internal data class TwoColors(
        val colorMinusPath: String,
        val colorPlusPath: String
    ) : SkinRenderConfig()

    internal data class AntiRedness(
        val baseColorPath: String = "skin/Anti_Redness_base_color.png",
        val mainColorPath: String = "skin/Anti_Redness_color.png",
        val opacity: Int = 35
    ) : SkinRenderConfig()

    /**
     * EvenTone keeps two separate opacities, one for the average color and one for the base.
     */
    internal data class EvenTone(
        val path: String = "skin/Even_Tone_color.png",
        val averageOpacity: Int = 15,
        val baseOpacity: Int = 50
    ) : SkinRenderConfig()

    internal data class SoftLight(
        val path: String = "skin/Soft_Light_color.png",
        val opacity: Int = 40
    ) : SkinRenderConfig()

    internal data class Matte(
        val path: String = "skin/Matte_base_color.png",
        val opacity: Int = 40
    ) : SkinRenderConfig()

    /**
     * Smooth carries only an opacity and no color asset path.
     */
    internal data class Smooth(
        val opacity: Int = 90
    ) : SkinRenderConfig()
}
