/*
 * Warps a detection result with an offset map and publishes it to the cached flow stored under the
 * given key.
 */
package unnamed

internal suspend fun emitSkinResult(manager: DetectionManager, warp: OffsetMapWarp, key: String, result: ResultWrapper2) {
    // The result value must be SkinData, and the warper's output is cast back to SkinItem.
    val skin = manager.warper.warp(SkinItem(result.value as SkinData), warp) as SkinItem

    val entry = manager.skinCache[key]
    // If no cache entry exists for the key, the warped result is dropped.
    entry?.flow?.value = ResultWrapper2(skin.data)
}

internal suspend fun emitBodyPartsResult(manager: DetectionManager, warp: OffsetMapWarp, key: String, result: ResultWrapper2) {
    val parts = manager.warper.warp(BodyPartsItem(result.value as BodyPartMap), warp) as BodyPartsItem

    val entry = manager.bodyPartsCache[key]
    entry?.flow?.value = ResultWrapper2(parts.data)
}
