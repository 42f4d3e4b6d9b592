/*
 * Defines a stateless settings type: every instance equals every other and shares one fixed hash
 * code, and its text form is a constant string listing asset paths.
 */
package unnamed

class BeautyConcealSettings : ConcealSettingsBase() {
    override fun equals(other: Any?): Boolean = this === other || other is BeautyConcealSettings

    override fun hashCode(): Int = 1481784149

    override fun toString(): String =
        "FullServerTool(concealMask1Path=ai_beauty/AiBeauty_Conceal_mask1.webp, concealMask2Path=ai_beauty/AiBeauty_Conceal_mask2.webp, concealTexturePath=ai_beauty/AiBeauty_Conceal_texture.webp, concealBWColorPath=ai_beauty/AiBeauty_Conceal_bw_cube.dat, concealIntensiveColorPath=ai_beauty/AiBeauty_Conceal_intensive_cube.dat)"
}
