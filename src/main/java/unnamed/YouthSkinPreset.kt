/*
 * Describes one beauty preset by six fixed asset paths under ai_beauty. Every instance holds the
 * same path literals and the class is final, so equals returns true for any two YouthSkinPreset
 * objects and false for anything else. The constant hashCode keeps equal objects hashing alike.
 */
package unnamed

class YouthSkinPreset : BeautyPreset() {
    private val CLEAN_SKIN_MASK_PATH = "ai_beauty/AiBeauty_Youth_cleanSkin_mask.webp"
    private val BODY_SKIN_COLOR_PATH = "ai_beauty/AiBeauty_Youth_bodySkin_cube.dat"
    private val HIGH_PASS_3_MASK_PATH = "ai_beauty/AiBeauty_Youth_highPass3_mask.webp"
    private val HIGH_PASS_7_MASK_PATH = "ai_beauty/AiBeauty_Youth_highPass7_mask.webp"
    private val HIGH_PASS_COLOR_PATH = "ai_beauty/AiBeauty_HighPass_cube.dat"
    private val SLIDER_MASK_PATH = "ai_beauty/AiBeauty_Youth_slider_mask.webp"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when {
            other !is YouthSkinPreset -> false
            CLEAN_SKIN_MASK_PATH != other.CLEAN_SKIN_MASK_PATH -> false
            BODY_SKIN_COLOR_PATH != other.BODY_SKIN_COLOR_PATH -> false
            HIGH_PASS_3_MASK_PATH != other.HIGH_PASS_3_MASK_PATH -> false
            HIGH_PASS_7_MASK_PATH != other.HIGH_PASS_7_MASK_PATH -> false
            HIGH_PASS_COLOR_PATH != other.HIGH_PASS_COLOR_PATH -> false
            SLIDER_MASK_PATH != other.SLIDER_MASK_PATH -> false
            else -> true
        }
    }

    /**
     * A fixed value is valid here because all instances are equal; it does not depend on the
     * paths.
     */
    override fun hashCode(): Int {
        return -732625539
    }

    /**
     * Lists every path under the label Youth.
     */
    override fun toString(): String {
        return "Youth(" +
                "cleanSkinMaskPath=$CLEAN_SKIN_MASK_PATH, " +
                "bodySkinColorPath=$BODY_SKIN_COLOR_PATH, " +
                "highPass3MaskPath=$HIGH_PASS_3_MASK_PATH, " +
                "highPass7MaskPath=$HIGH_PASS_7_MASK_PATH, " +
                "highPassColorPath=$HIGH_PASS_COLOR_PATH, " +
                "sliderMaskPath=$SLIDER_MASK_PATH)"
    }
}
