/*
 * Lists every adjustment as a sealed set of data classes. Each carries an opacity default, and
 * adjustments backed by lookup or texture files also carry the relative paths of those files.
 * Because the hierarchy is sealed, a `when` over it can be exhaustive. Data class equality makes
 * two configs of the same type equal when their opacity and paths match.
 */
package com.telvivo.m2.opengl.renderer.adjust

sealed class AdjustRenderConfig(
    open val opacity: Int
) {
    data class Brightness(override val opacity: Int = 100) : AdjustRenderConfig(opacity = opacity)

    data class AiAuto(override val opacity: Int = 65) : AdjustRenderConfig(opacity = opacity)

    data class Exposure(override val opacity: Int = 80) : AdjustRenderConfig(opacity = opacity)

    data class Contrast(override val opacity: Int = 50) : AdjustRenderConfig(opacity = opacity)

    data class Highlights(override val opacity: Int = 12) : AdjustRenderConfig(opacity = opacity)

    data class Shadows(override val opacity: Int = 100) : AdjustRenderConfig(opacity = opacity)

    data class Temperature(override val opacity: Int = 100) :
        AdjustRenderConfig(opacity = opacity)

    /**
     * Fade alone has no default opacity, so every caller must pass one explicitly.
     */
    data class Fade(override val opacity: Int) : AdjustRenderConfig(opacity = opacity)

    data class Clarity(override val opacity: Int = 100) : AdjustRenderConfig(opacity = opacity)

    data class Saturation(override val opacity: Int = 100) : AdjustRenderConfig(opacity = opacity)

    /**
     * Vibrance and Color each name a pair of files, a plus one and a negative one, in line with
     * the plusCube and negativeCube pair in AdjustRenderData.
     */
    data class Vibrance(
        override val opacity: Int = 50,
        val plusPath: String = "adjust/vibrAdjustP.dat",
        val negativePath: String = "adjust/vibrAdjustN.dat"
    ) : AdjustRenderConfig(opacity = opacity)

    data class Color(
        override val opacity: Int = 100,
        val plusPath: String = "adjust/colorAdjustP.dat",
        val negativePath: String = "adjust/colorAdjustN.dat"
    ) : AdjustRenderConfig(opacity = opacity)

    data class Tint(
        override val opacity: Int = 100,
        val path: String = "adjust/adjust_tint_pos_3dlut.png"
    ) : AdjustRenderConfig(opacity = opacity)

    data class Vignette(
        override val opacity: Int = 50,
        val path: String = "adjust/vignetteAdjust.dat"
    ) : AdjustRenderConfig(opacity = opacity)

    data class Sharpen(override val opacity: Int = 100) : AdjustRenderConfig(opacity = opacity)

    data class Grain(
        override val opacity: Int = 25,
        val firstBackgroundPath: String = "adjust/adjust_grain_background_1.webp",
        val secondBackgroundPath: String = "adjust/adjust_grain_background_2.webp"
    ) : AdjustRenderConfig(opacity = opacity)
}
