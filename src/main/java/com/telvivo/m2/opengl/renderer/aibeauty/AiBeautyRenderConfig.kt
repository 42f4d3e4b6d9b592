/*
 * Lists which asset files each AI beauty look reads. Partly-server looks each get a data class
 * whose defaults are relative paths to .webp masks and textures and to .dat cube files. A single
 * full-server config holds the conceal assets. The effect classes take a PartlyServerTool subtype
 * as their config, as AiBeautyPolishedEffect and AiBeautyYouthEffect do. A top-level set groups
 * sixteen editor tool types.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Sixteen entries; setOf keeps insertion order and would drop a repeated entry, so iteration
 * follows this listing. Nothing in this file maps an entry to a config class.
 */
val aiBeautyFullServerTools = setOf(
    EditorToolTypes.AI_BEAUTY_VELVET,
    EditorToolTypes.AI_BEAUTY_CRIMSON,
    EditorToolTypes.AI_BEAUTY_SILK,
    EditorToolTypes.AI_BEAUTY_SOFT,
    EditorToolTypes.AI_BEAUTY_BLUSH,
    EditorToolTypes.AI_BEAUTY_PEACH,
    EditorToolTypes.AI_BEAUTY_GLIMMER,
    EditorToolTypes.AI_BEAUTY_VIGOR,
    EditorToolTypes.AI_BEAUTY_SCULPT,
    EditorToolTypes.AI_BEAUTY_MATTE,
    EditorToolTypes.AI_BEAUTY_SHARP,
    EditorToolTypes.AI_BEAUTY_BRONZE,
    EditorToolTypes.AI_BEAUTY_PRIME,
    EditorToolTypes.AI_BEAUTY_SATIN,
    EditorToolTypes.AI_BEAUTY_JASMIN,
    EditorToolTypes.AI_BEAUTY_NU,
)

/**
 * Sealed, so every subtype lives in this file and a when over a config can cover all cases without
 * an else branch; adding a look makes each such when handle it.
 */
sealed class AiBeautyRenderConfig {
    // Each subclass is a data class whose every field has a default. A no-argument constructor
    // gives the stock paths, copy(...) swaps single paths, and two instances are equal only when
    // all paths match. Several defaults are shared across looks: Before_mask1, Before_mask2 and
    // Mixup_cube by every look except Youth, and Mixup_mask by Fresh, Flawless, Natural, Bare and
    // Polished.
    sealed class PartlyServerTool : AiBeautyRenderConfig() {

        /**
         * Smokey pairs most .webp masks with a .dat cube of the same feature, e.g. the eyeliner
         * mask with the eyeliner cube. It adds two lips textures, a lips average-color mask, a
         * lashes texture, and smoky black and shimmer layers. Its light mask and cube are its own,
         * not the shared AiBeauty_Light files used by Hollywood and Flawless.
         */
        data class Smokey(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val blushMaskPath: String = "ai_beauty/AiBeauty_Smokey_blush_mask.webp",
            val blushColorPath: String = "ai_beauty/AiBeauty_Smokey_blush_cube.dat",
            val lipsTexture1Path: String = "ai_beauty/AiBeauty_Smokey_lips_texture1.webp",
            val lipsTexture2Path: String = "ai_beauty/AiBeauty_Smokey_lips_texture2.webp",
            val lipsAverageColorMaskPath: String = "ai_beauty/AiBeauty_Smokey_lips_averageColor_mask.webp",
            val lipsMaskPath: String = "ai_beauty/AiBeauty_Smokey_lips_mask.webp",
            val lipsColorPath: String = "ai_beauty/AiBeauty_Smokey_lips_cube.dat",
            val lipsContourDarkerMaskPath: String = "ai_beauty/AiBeauty_Smokey_lips_contourDarker_mask.webp",
            val lipsContourDarkerColorPath: String = "ai_beauty/AiBeauty_Smokey_lips_contourDarker_cube.dat",
            val lipsContourLighterMaskPath: String = "ai_beauty/AiBeauty_Smokey_lips_contourLighter_mask.webp",
            val lipsContourLighterColorPath: String = "ai_beauty/AiBeauty_Smokey_lips_contourLighter_cube.dat",
            val eyebrowsMaskPath: String = "ai_beauty/AiBeauty_Smokey_eyebrows_mask.webp",
            val eyebrowsColorPath: String = "ai_beauty/AiBeauty_Smokey_eyebrows_cube.dat",
            val eyelinerMaskPath: String = "ai_beauty/AiBeauty_Smokey_eyeliner_mask.webp",
            val eyelinerColorPath: String = "ai_beauty/AiBeauty_Smokey_eyeliner_cube.dat",
            val smokyBlackMaskPath: String = "ai_beauty/AiBeauty_Smokey_smokyBlack_mask.webp",
            val smokyBlackColorPath: String = "ai_beauty/AiBeauty_Smokey_smokyBlack_cube.dat",
            val smokyShimmerMaskPath: String = "ai_beauty/AiBeauty_Smokey_smokyShimmer_mask.webp",
            val smokyShimmerColorPath: String = "ai_beauty/AiBeauty_Smokey_smokyShimmer_cube.dat",
            val lashesTexturePath: String = "ai_beauty/AiBeauty_Smokey_lashes_texture.webp",
            val lightMaskPath: String = "ai_beauty/AiBeauty_Smokey_light_mask.webp",
            val lightColorPath: String = "ai_beauty/AiBeauty_Smokey_light_cube.dat",
            val afterMaskPath: String = "ai_beauty/AiBeauty_Smokey_after_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Smokey_slider_mask.webp"
        ) : PartlyServerTool()

        /**
         * Fresh is the only look here with even-tone and lashes mask/cube pairs, and it ends with
         * both an after mask and an after texture. It uses a single lips texture where Smokey,
         * Hollywood and Polished use two.
         */
        data class Fresh(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val evenToneMaskPath: String = "ai_beauty/AiBeauty_Fresh_even_tone_mask.webp",
            val evenToneColorPath: String = "ai_beauty/AiBeauty_Fresh_even_tone_cube.dat",
            val lipsMaskPath: String = "ai_beauty/AiBeauty_Fresh_lips_mask.webp",
            val lipsColorPath: String = "ai_beauty/AiBeauty_Fresh_lips_cube.dat",
            val lipsTexturePath: String = "ai_beauty/AiBeauty_Fresh_lips_texture.webp",
            val lipsContourDarkerMaskPath: String = "ai_beauty/AiBeauty_Fresh_lips_contour_darker_mask.webp",
            val lipsContourDarkerColorPath: String = "ai_beauty/AiBeauty_Fresh_lips_contour_darker_cube.dat",
            val lipsContourLighterMaskPath: String = "ai_beauty/AiBeauty_Fresh_lips_contour_lighter_mask.webp",
            val lipsContourLighterColorPath: String = "ai_beauty/AiBeauty_Fresh_lips_contour_lighter_cube.dat",
            val blushMaskPath: String = "ai_beauty/AiBeauty_Fresh_blush_mask.webp",
            val blushColorPath: String = "ai_beauty/AiBeauty_Fresh_blush_cube.dat",
            val highlighterMaskPath: String = "ai_beauty/AiBeauty_Fresh_highlighter_mask.webp",
            val highlighterColorPath: String = "ai_beauty/AiBeauty_Fresh_highlighter_cube.dat",
            val browsMaskPath: String = "ai_beauty/AiBeauty_Fresh_brows_mask.webp",
            val browsColorPath: String = "ai_beauty/AiBeauty_Fresh_brows_cube.dat",
            val lashesMaskPath: String = "ai_beauty/AiBeauty_Fresh_lashes_mask.webp",
            val lashesColorPath: String = "ai_beauty/AiBeauty_Fresh_lashes_cube.dat",
            val mixupMaskPath: String = "ai_beauty/AiBeauty_Mixup_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val afterMaskPath: String = "ai_beauty/AiBeauty_Fresh_after_mask.webp",
            val afterTexturePath: String = "ai_beauty/AiBeauty_Fresh_after_texture.webp",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Fresh_slider_mask.webp"
        ) : PartlyServerTool()

        /**
         * Hollywood has a lips average-skin mask where Smokey and Polished have an average-color
         * mask. It takes the shared AiBeauty_Light mask and cube and the shared HighPass cube, and
         * adds eyebright and sharpen layers. lightColorMask holds the path of a .dat cube, the
         * same kind of file as the ColorPath fields.
         */
        data class Hollywood(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val blushMaskPath: String = "ai_beauty/AiBeauty_Hollywood_blush_mask.webp",
            val blushColorPath: String = "ai_beauty/AiBeauty_Hollywood_blush_cube.dat",
            val lipsTexture1Path: String = "ai_beauty/AiBeauty_Hollywood_lips_texture1.webp",
            val lipsTexture2Path: String = "ai_beauty/AiBeauty_Hollywood_lips_texture2.webp",
            val lipsAverageSkinMaskPath: String = "ai_beauty/AiBeauty_Hollywood_lips_average_skin_mask.webp",
            val lipsMaskPath: String = "ai_beauty/AiBeauty_Hollywood_lips_mask.webp",
            val lipsColorPath: String = "ai_beauty/AiBeauty_Hollywood_lips_cube.dat",
            val lipsContourDarkerMaskPath: String = "ai_beauty/AiBeauty_Hollywood_lips_contour_darker_mask.webp",
            val lipsContourDarkerColorPath: String = "ai_beauty/AiBeauty_Hollywood_lips_contour_darker_cube.dat",
            val lipsContourLighterMaskPath: String = "ai_beauty/AiBeauty_Hollywood_lips_contour_lighter_mask.webp",
            val lipsContourLighterColorPath: String = "ai_beauty/AiBeauty_Hollywood_lips_contour_lighter_cube.dat",
            val eyebrowsMaskPath: String = "ai_beauty/AiBeauty_Hollywood_eyebrows_mask.webp",
            val eyebrowsColorPath: String = "ai_beauty/AiBeauty_Hollywood_eyebrows_cube.dat",
            val eyelinerMaskPath: String = "ai_beauty/AiBeauty_Hollywood_eyeliner_mask.webp",
            val eyelinerColorPath: String = "ai_beauty/AiBeauty_Hollywood_eyeliner_cube.dat",
            val lashesTexturePath: String = "ai_beauty/AiBeauty_Hollywood_lashes_texture.webp",
            val lightMaskPath: String = "ai_beauty/AiBeauty_Light_mask.webp",
            val lightColorMask: String = "ai_beauty/AiBeauty_Light_cube.dat",
            val afterMaskPath: String = "ai_beauty/AiBeauty_Hollywood_after_mask.webp",
            val highPassColorPath: String = "ai_beauty/AiBeauty_HighPass_cube.dat",
            val eyebrightMaskPath: String = "ai_beauty/AiBeauty_Hollywood_eyebright_mask.webp",
            val eyebrightColorPath: String = "ai_beauty/AiBeauty_Hollywood_eyebright_cube.dat",
            val sharpenMaskPath: String = "ai_beauty/AiBeauty_Hollywood_sharpen_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Hollywood_slider_mask.webp"
        ) : PartlyServerTool()

        /**
         * Flawless holds only the before masks, one lips texture, the shared light mask and cube,
         * an after mask, the shared mixup mask and cube, and its slider mask. None of its cubes is
         * specific to this look.
         */
        data class Flawless(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val lipsTexturePath: String = "ai_beauty/AiBeauty_Flawless_lips_texture.webp",
            val lightMaskPath: String = "ai_beauty/AiBeauty_Light_mask.webp",
            val lightColorMask: String = "ai_beauty/AiBeauty_Light_cube.dat",
            val afterMaskPath: String = "ai_beauty/AiBeauty_Flawless_after_mask.webp",
            val mixupMaskPath: String = "ai_beauty/AiBeauty_Mixup_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Flawless_slider_mask.webp"
        ) : PartlyServerTool()

        /**
         * Natural adds a clean-skin mask with no matching cube, plus highlighter, contour-dark and
         * lips-contour mask/cube pairs. It also has an after cube beside the after mask, the
         * shared HighPass cube and a sharper mask. Its lips mask has no lips cube.
         */
        data class Natural(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val cleanSkinMaskPath: String = "ai_beauty/AiBeauty_Natural_cleanSkin_mask.webp",
            val lipsTexturePath: String = "ai_beauty/AiBeauty_Natural_lips_texture.webp",
            val lipsMaskPath: String = "ai_beauty/AiBeauty_Natural_lips_mask.webp",
            val highlighterMaskPath: String = "ai_beauty/AiBeauty_Natural_highlighter_mask.webp",
            val highlighterColorPath: String = "ai_beauty/AiBeauty_Natural_highlighter_cube.dat",
            val contourDarkMaskPath: String = "ai_beauty/AiBeauty_Natural_contourDark_mask.webp",
            val contourDarkColorPath: String = "ai_beauty/AiBeauty_Natural_contourDark_cube.dat",
            val afterMaskPath: String = "ai_beauty/AiBeauty_Natural_after_mask.webp",
            val afterColorPath: String = "ai_beauty/AiBeauty_Natural_after_cube.dat",
            val highPassColorPath: String = "ai_beauty/AiBeauty_HighPass_cube.dat",
            val lipsContourMaskPath: String = "ai_beauty/AiBeauty_Natural_lipsContour_mask.webp",
            val lipsContourColorPath: String = "ai_beauty/AiBeauty_Natural_lipsContour_cube.dat",
            val mixupMaskPath: String = "ai_beauty/AiBeauty_Mixup_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val sharperMaskPath: String = "ai_beauty/AiBeauty_Natural_sharper_mask.webp",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Natural_slider_mask.webp",
        ) : PartlyServerTool()

        /**
         * Bare holds only the shared before masks, its own after and slider masks, and the shared
         * mixup mask and cube, with no feature-specific asset at all.
         */
        data class Bare(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val afterMaskPath: String = "ai_beauty/AiBeauty_Bare_after_mask.webp",
            val mixupMaskPath: String = "ai_beauty/AiBeauty_Mixup_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Bare_slider_mask.webp"
        ) : PartlyServerTool()

        /**
         * Youth is the one look without before masks or mixup files. It holds a clean-skin mask, a
         * body-skin cube, two high-pass masks and the shared HighPass cube also used by Hollywood
         * and Natural.
         */
        data class Youth(
            val cleanSkinMaskPath: String = "ai_beauty/AiBeauty_Youth_cleanSkin_mask.webp",
            val bodySkinColorPath: String = "ai_beauty/AiBeauty_Youth_bodySkin_cube.dat",
            val highPass3MaskPath: String = "ai_beauty/AiBeauty_Youth_highPass3_mask.webp",
            val highPass7MaskPath: String = "ai_beauty/AiBeauty_Youth_highPass7_mask.webp",
            val highPassColorPath: String = "ai_beauty/AiBeauty_HighPass_cube.dat",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Youth_slider_mask.webp"
        ) : PartlyServerTool()

        /**
         * Polished has a skin cube but no skin mask path; its effect class takes a skinMask Bitmap
         * separately. It also lists eyes and glare textures and an unsharp mask, and its lips
         * assets follow the same layout as Smokey's.
         */
        data class Polished(
            val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
            val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
            val skinColorPath: String = "ai_beauty/AiBeauty_Polished_skin_cube.dat",
            val blushMaskPath: String = "ai_beauty/AiBeauty_Polished_blush_mask.webp",
            val blushColorPath: String = "ai_beauty/AiBeauty_Polished_blush_cube.dat",
            val lipsTexture1Path: String = "ai_beauty/AiBeauty_Polished_lips_texture1.webp",
            val lipsTexture2Path: String = "ai_beauty/AiBeauty_Polished_lips_texture2.webp",
            val lipsAverageColorMaskPath: String = "ai_beauty/AiBeauty_Polished_lips_averageColor_mask.webp",
            val lipsMaskPath: String = "ai_beauty/AiBeauty_Polished_lips_mask.webp",
            val lipsColorPath: String = "ai_beauty/AiBeauty_Polished_lips_cube.dat",
            val lipsContourDarkerMaskPath: String = "ai_beauty/AiBeauty_Polished_lips_contourDarker_mask.webp",
            val lipsContourDarkerColorPath: String = "ai_beauty/AiBeauty_Polished_lips_contourDarker_cube.dat",
            val lipsContourLighterMaskPath: String = "ai_beauty/AiBeauty_Polished_lips_contourLighter_mask.webp",
            val lipsContourLighterColorPath: String = "ai_beauty/AiBeauty_Polished_lips_contourLighter_cube.dat",
            val eyebrowsMaskPath: String = "ai_beauty/AiBeauty_Polished_eyebrows_mask.webp",
            val eyebrowsColorPath: String = "ai_beauty/AiBeauty_Polished_eyebrows_cube.dat",
            val eyesTexturePath: String = "ai_beauty/AiBeauty_Polished_eyes_texture.webp",
            val glareTexturePath: String = "ai_beauty/AiBeauty_Polished_glare_texture.webp",
            val mixupMaskPath: String = "ai_beauty/AiBeauty_Mixup_mask.webp",
            val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
            val unsharpMaskPath: String = "ai_beauty/AiBeauty_Polished_unsharp_mask.webp",
            val sliderMaskPath: String = "ai_beauty/AiBeauty_Polished_slider_mask.webp"
        ) : PartlyServerTool()
    }

    // One data class rather than a sealed family, so every FullServerTool() built with defaults
    // carries the same conceal assets: two masks, a texture and two cubes. A different set needs
    // explicit arguments or copy(...).
    data class FullServerTool(
        val concealMask1Path: String = "ai_beauty/AiBeauty_Conceal_mask1.webp",
        val concealMask2Path: String = "ai_beauty/AiBeauty_Conceal_mask2.webp",
        val concealTexturePath: String = "ai_beauty/AiBeauty_Conceal_texture.webp",
        val concealBWColorPath: String = "ai_beauty/AiBeauty_Conceal_bw_cube.dat",
        val concealIntensiveColorPath: String = "ai_beauty/AiBeauty_Conceal_intensive_cube.dat",
    ) : AiBeautyRenderConfig()
}
