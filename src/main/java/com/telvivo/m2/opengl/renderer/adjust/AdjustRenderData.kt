/*
 * Holds the prepared inputs for each adjustment, mirroring AdjustRenderConfig. Simple types keep a
 * baseOpacity with the same defaults as their configs. Vibrance, Color, Tint, Vignette and Grain
 * carry Bitmaps instead of file paths and fix baseOpacity in the class body.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.graphics.Bitmap

sealed class AdjustRenderData {
    data class Brightness(val baseOpacity: Int = 100) : AdjustRenderData()

    data class AiAuto(val baseOpacity: Int = 65) : AdjustRenderData()

    data class Exposure(val baseOpacity: Int = 80) : AdjustRenderData()

    data class Contrast(val baseOpacity: Int = 50) : AdjustRenderData()

    data class Highlights(val baseOpacity: Int = 12) : AdjustRenderData()

    data class Shadows(val baseOpacity: Int = 100) : AdjustRenderData()

    data class Temperature(val baseOpacity: Int = 100) : AdjustRenderData()

    data class Fade(val baseOpacity: Int) : AdjustRenderData()

    data class Clarity(val baseOpacity: Int = 100) : AdjustRenderData()

    data class Saturation(val baseOpacity: Int = 100) : AdjustRenderData()

    /**
     * Because baseOpacity is declared in the body, the generated equals, copy and component
     * functions ignore it. It is constant per type, so equality still depends only on the two
     * Bitmaps.
     */
    data class Vibrance(val plusCube: Bitmap, val negativeCube: Bitmap) : AdjustRenderData() {
        val baseOpacity: Int = 50

        /**
         * Written out by hand so that baseOpacity is included, since an explicit hashCode or
         * toString in a data class replaces the generated one.
         */
        override fun hashCode(): Int =
            (baseOpacity.hashCode() * 31 + plusCube.hashCode()) * 31 + negativeCube.hashCode()

        override fun toString(): String =
            "Vibrance(baseOpacity=$baseOpacity, plusCube=$plusCube, negativeCube=$negativeCube)"
    }

    data class Color(val plusCube: Bitmap, val negativeCube: Bitmap) : AdjustRenderData() {
        val baseOpacity: Int = 100

        override fun hashCode(): Int =
            (baseOpacity.hashCode() * 31 + plusCube.hashCode()) * 31 + negativeCube.hashCode()

        override fun toString(): String =
            "Color(baseOpacity=$baseOpacity, plusCube=$plusCube, negativeCube=$negativeCube)"
    }

    data class Tint(val cube: Bitmap) : AdjustRenderData() {
        val baseOpacity: Int = 100

        /**
         * For example, 100 * 31 gives 3100, and the cube's hash is added to that. Int arithmetic
         * wraps on overflow rather than failing.
         */
        override fun hashCode(): Int = baseOpacity.hashCode() * 31 + cube.hashCode()

        override fun toString(): String = "Tint(baseOpacity=$baseOpacity, cube=$cube)"
    }

    data class Vignette(val cube: Bitmap) : AdjustRenderData() {
        val baseOpacity: Int = 50

        override fun hashCode(): Int = baseOpacity.hashCode() * 31 + cube.hashCode()

        override fun toString(): String = "Vignette(baseOpacity=$baseOpacity, cube=$cube)"
    }

    data class Sharpen(val baseOpacity: Int = 100) : AdjustRenderData()

    data class Grain(val firstBackground: Bitmap, val secondBackground: Bitmap) :
        AdjustRenderData() {
        val baseOpacity: Int = 25

        override fun hashCode(): Int =
            (baseOpacity.hashCode() * 31 + firstBackground.hashCode()) * 31 + secondBackground.hashCode()

        override fun toString(): String =
            "Grain(baseOpacity=$baseOpacity, firstBackground=$firstBackground, secondBackground=$secondBackground)"
    }
}
