/*
 * Parameters for the soft skin beautify effect, with no state of their own; toString lists the
 * fixed mask and colour asset paths.
 */
package unnamed

// All paths are fixed, so every instance is equal to every other
internal class SoftSkinParams : BeautifyEffectParams() {
    override fun equals(other: Any?): Boolean = this === other || other is SoftSkinParams

    /**
     * Constant hash, so instances that all equal each other also hash alike.
     */
    override fun hashCode(): Int = 747191181

    override fun toString(): String =
        "SoftSkin(step1MaskAllPath=beautify/Beautify_SoftSkin_step1_mask_all.jpg, step1MaskR1Path=beautify/Beautify_SoftSkin_step1_mask_r1.jpg, step2MaskPath=beautify/Beautify_SoftSkin_step2_mask.jpg, step3MaskPath=beautify/Beautify_SoftSkin_step3_mask.jpg, step2ColorPath=beautify/Beautify_SoftSkin_step2_color.dat, step3Color1Path=beautify/Beautify_SoftSkin_step3_color1.dat, step3Color2Path=beautify/Beautify_SoftSkin_step3_color2.dat)"
}
