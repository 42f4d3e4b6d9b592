/*
 * Smokey beauty preset: a stateless value whose instances are all equal, with a fixed hash and a
 * string listing the mask, texture and color-cube asset paths it names under ai_beauty.
 */
package unnamed

class SmokeyPreset : BeautyPreset() {
  /**
   * Any two SmokeyPreset instances are equal, so in sets and maps every instance acts as the same
   * single value.
   */
  override fun equals(other: Any?): Boolean = this === other || other is SmokeyPreset

  /**
   * A constant hash keeps hashCode consistent with equals, since every instance equals every
   * other.
   */
  override fun hashCode(): Int = 1602822310

  /**
   * Built entirely from literals rather than from fields, so every instance returns the same text.
   */
  override fun toString(): String =
      "Smokey(beforeMask1Path=ai_beauty/AiBeauty_Before_mask1.webp, beforeMask2Path=ai_beauty/AiBeauty_Before_mask2.webp, blushMaskPath=ai_beauty/AiBeauty_Smokey_blush_mask.webp, blushColorPath=ai_beauty/AiBeauty_Smokey_blush_cube.dat, lipsTexture1Path=ai_beauty/AiBeauty_Smokey_lips_texture1.webp, lipsTexture2Path=ai_beauty/AiBeauty_Smokey_lips_texture2.webp, lipsAverageColorMaskPath=ai_beauty/AiBeauty_Smokey_lips_averageColor_mask.webp, lipsMaskPath=ai_beauty/AiBeauty_Smokey_lips_mask.webp, lipsColorPath=ai_beauty/AiBeauty_Smokey_lips_cube.dat, lipsContourDarkerMaskPath=ai_beauty/AiBeauty_Smokey_lips_contourDarker_mask.webp, lipsContourDarkerColorPath=ai_beauty/AiBeauty_Smokey_lips_contourDarker_cube.dat, lipsContourLighterMaskPath=ai_beauty/AiBeauty_Smokey_lips_contourLighter_mask.webp, lipsContourLighterColorPath=ai_beauty/AiBeauty_Smokey_lips_contourLighter_cube.dat, eyebrowsMaskPath=ai_beauty/AiBeauty_Smokey_eyebrows_mask.webp, eyebrowsColorPath=ai_beauty/AiBeauty_Smokey_eyebrows_cube.dat, eyelinerMaskPath=ai_beauty/AiBeauty_Smokey_eyeliner_mask.webp, eyelinerColorPath=ai_beauty/AiBeauty_Smokey_eyeliner_cube.dat, smokyBlackMaskPath=ai_beauty/AiBeauty_Smokey_smokyBlack_mask.webp, smokyBlackColorPath=ai_beauty/AiBeauty_Smokey_smokyBlack_cube.dat, smokyShimmerMaskPath=ai_beauty/AiBeauty_Smokey_smokyShimmer_mask.webp, smokyShimmerColorPath=ai_beauty/AiBeauty_Smokey_smokyShimmer_cube.dat, lashesTexturePath=ai_beauty/AiBeauty_Smokey_lashes_texture.webp, lightMaskPath=ai_beauty/AiBeauty_Smokey_light_mask.webp, lightColorPath=ai_beauty/AiBeauty_Smokey_light_cube.dat, afterMaskPath=ai_beauty/AiBeauty_Smokey_after_mask.webp, mixupColorPath=ai_beauty/AiBeauty_Mixup_cube.dat, sliderMaskPath=ai_beauty/AiBeauty_Smokey_slider_mask.webp)"
}
