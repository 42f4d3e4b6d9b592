/*
 * Picks an asset by step: 0 loads the mask file, 1 loads one data file, and any other value loads
 * the threshold data.
 */
package unnamed

suspend fun FixEffectManager.loadFixAsset(step: Int, effectType: FixTarget): Any? = when (step) {
    0 -> loadAssetFile("fix/fix_hat_init_mask.jpg")
    1 -> loadAssetData("fix/fix_bald_spots_color.dat")
    else -> loadAssetData("fix/fix_threshold_color.dat")
}
