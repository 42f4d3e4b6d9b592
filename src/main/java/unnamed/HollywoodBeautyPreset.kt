/*
 * Defines a beauty preset with no state of its own. Every instance is equal to every other and
 * shares one fixed hash code. toString reports the asset paths tied to the preset.
 */
package unnamed

class HollywoodBeautyPreset : BeautyPreset() {
    /**
     * Equality depends only on type, so any two instances compare equal; the class is final, so no
     * subclass instance can match.
     */
    override fun equals(other: Any?): Boolean = this === other || other is HollywoodBeautyPreset

    /**
     * A fixed hash keeps the equals rule intact, since all instances are equal and must therefore
     * hash the same.
     */
    override fun hashCode(): Int = 710421623

    /**
     * Only text is returned here: webp masks and textures plus .dat cube files under ai_beauty,
     * some named for Hollywood and some shared, such as the Before, Light, HighPass and Mixup
     * files.
     */
    override fun toString(): String =
        "Hollywood(beforeMask1Path=ai_beauty/AiBeauty_Before_mask1.webp, beforeMask2Path=ai_beauty/AiBeauty_Before_mask2.webp, blushMaskPath=ai_beauty/AiBeauty_Hollywood_blush_mask.webp, blushColorPath=ai_beauty/AiBeauty_Hollywood_blush_cube.dat, lipsTexture1Path=ai_beauty/AiBeauty_Hollywood_lips_texture1.webp, lipsTexture2Path=ai_beauty/AiBeauty_Hollywood_lips_texture2.webp, lipsAverageSkinMaskPath=ai_beauty/AiBeauty_Hollywood_lips_average_skin_mask.webp, lipsMaskPath=ai_beauty/AiBeauty_Hollywood_lips_mask.webp, lipsColorPath=ai_beauty/AiBeauty_Hollywood_lips_cube.dat, lipsContourDarkerMaskPath=ai_beauty/AiBeauty_Hollywood_lips_contour_darker_mask.webp, lipsContourDarkerColorPath=ai_beauty/AiBeauty_Hollywood_lips_contour_darker_cube.dat, lipsContourLighterMaskPath=ai_beauty/AiBeauty_Hollywood_lips_contour_lighter_mask.webp, lipsContourLighterColorPath=ai_beauty/AiBeauty_Hollywood_lips_contour_lighter_cube.dat, eyebrowsMaskPath=ai_beauty/AiBeauty_Hollywood_eyebrows_mask.webp, eyebrowsColorPath=ai_beauty/AiBeauty_Hollywood_eyebrows_cube.dat, eyelinerMaskPath=ai_beauty/AiBeauty_Hollywood_eyeliner_mask.webp, eyelinerColorPath=ai_beauty/AiBeauty_Hollywood_eyeliner_cube.dat, lashesTexturePath=ai_beauty/AiBeauty_Hollywood_lashes_texture.webp, lightMaskPath=ai_beauty/AiBeauty_Light_mask.webp, lightColorMask=ai_beauty/AiBeauty_Light_cube.dat, afterMaskPath=ai_beauty/AiBeauty_Hollywood_after_mask.webp, highPassColorPath=ai_beauty/AiBeauty_HighPass_cube.dat, eyebrightMaskPath=ai_beauty/AiBeauty_Hollywood_eyebright_mask.webp, eyebrightColorPath=ai_beauty/AiBeauty_Hollywood_eyebright_cube.dat, sharpenMaskPath=ai_beauty/AiBeauty_Hollywood_sharpen_mask.webp, mixupColorPath=ai_beauty/AiBeauty_Mixup_cube.dat, sliderMaskPath=ai_beauty/AiBeauty_Hollywood_slider_mask.webp)"
}
