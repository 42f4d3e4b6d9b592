/*
 * Gives one fixed beauty preset its identity: every instance is equal to any other, hashes to the
 * same constant and prints the same text naming its mask, colour cube and texture asset paths
 * under an ai_beauty folder.
 */
package unnamed

class FreshBeautyPreset: BeautyPreset() {
    // Every asset path is fixed, so all instances are equal.
    override fun equals(other: Any?): Boolean = this === other || other is FreshBeautyPreset

    /**
     * The hash is a constant because all instances compare equal, and equal objects must share a
     * hash code.
     */
    override fun hashCode(): Int = -1334469030

    /**
     * This is literal text, not built from any field, so a change to an asset path must also be
     * made by hand here.
     */
    override fun toString(): String =
        "Fresh(beforeMask1Path=ai_beauty/AiBeauty_Before_mask1.webp, beforeMask2Path=ai_beauty/AiBeauty_Before_mask2.webp, evenToneMaskPath=ai_beauty/AiBeauty_Fresh_even_tone_mask.webp, evenToneColorPath=ai_beauty/AiBeauty_Fresh_even_tone_cube.dat, lipsMaskPath=ai_beauty/AiBeauty_Fresh_lips_mask.webp, lipsColorPath=ai_beauty/AiBeauty_Fresh_lips_cube.dat, lipsTexturePath=ai_beauty/AiBeauty_Fresh_lips_texture.webp, lipsContourDarkerMaskPath=ai_beauty/AiBeauty_Fresh_lips_contour_darker_mask.webp, lipsContourDarkerColorPath=ai_beauty/AiBeauty_Fresh_lips_contour_darker_cube.dat, lipsContourLighterMaskPath=ai_beauty/AiBeauty_Fresh_lips_contour_lighter_mask.webp, lipsContourLighterColorPath=ai_beauty/AiBeauty_Fresh_lips_contour_lighter_cube.dat, blushMaskPath=ai_beauty/AiBeauty_Fresh_blush_mask.webp, blushColorPath=ai_beauty/AiBeauty_Fresh_blush_cube.dat, highlighterMaskPath=ai_beauty/AiBeauty_Fresh_highlighter_mask.webp, highlighterColorPath=ai_beauty/AiBeauty_Fresh_highlighter_cube.dat, browsMaskPath=ai_beauty/AiBeauty_Fresh_brows_mask.webp, browsColorPath=ai_beauty/AiBeauty_Fresh_brows_cube.dat, lashesMaskPath=ai_beauty/AiBeauty_Fresh_lashes_mask.webp, lashesColorPath=ai_beauty/AiBeauty_Fresh_lashes_cube.dat, mixupMaskPath=ai_beauty/AiBeauty_Mixup_mask.webp, mixupColorPath=ai_beauty/AiBeauty_Mixup_cube.dat, afterMaskPath=ai_beauty/AiBeauty_Fresh_after_mask.webp, afterTexturePath=ai_beauty/AiBeauty_Fresh_after_texture.webp, sliderMaskPath=ai_beauty/AiBeauty_Fresh_slider_mask.webp)"
}
