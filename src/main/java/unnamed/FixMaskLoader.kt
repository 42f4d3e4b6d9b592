/*
 * Loads the first anti-age mask asset for index 0 and the second for any other index.
 */
package unnamed

class FixMaskLoader(
    private val index: Int,
    private val loader: FixEffectManager,
    private val maskSource: AntiAgeParams
) {

    suspend fun load() = when (index) {
        0 -> loader.loadAssetFile("fix/fix_anti_age_1_mask.jpg")
        else -> loader.loadAssetFile("fix/fix_anti_age_2_mask.jpg")
    }
}
