/*
 * Refreshes a requested image's detection cache after a warp. The current bitmap is replaced by
 * the requested one, and the current entries are copied under the requested key. Each warp kind
 * then decides what is reloaded, recomputed or invalidated, working under the requested key.
 */
package unnamed

import unnamed.ImageData as ImageData2

/**
 * Loads the detections cached for [request] in the way the kind of [warp] asks for.
 */
internal suspend fun DetectionCacheStore.loadDetections(current: ImageData2, request: ImageData2, warp: Warp) {
    val cacheAKey = request.key
    val cacheBKey = current.key
    bitmapStore.replace(current, request)

    when (warp) {
        is WarpPair -> {
            copyEntries(cacheBKey, cacheAKey)
            loadWarpPair(cacheAKey, warp)
        }
        is MaskWarp -> {
            copyEntries(cacheBKey, cacheAKey)
            loadMaskWarp(cacheAKey, warp)
        }
        is OffsetMapWarp -> {
            copyEntries(cacheBKey, cacheAKey)
            loadOffsetMapWarp(cacheAKey, cacheBKey, warp)
        }
    }
}

/**
 * Rebuilds the background detection from the warp's source, then finalizes the warp under the same
 * key.
 */
private suspend fun DetectionCacheStore.loadWarpPair(cacheKey: String, warp: WarpPair) {
    val result = BackgroundDetectionResult(BackgroundSource(warp.source))
    loadBackground(cacheKey, result, 0)
    finalizeWarp(cacheKey, warp)
}

private suspend fun DetectionCacheStore.loadMaskWarp(cacheAKey: String, warp: MaskWarp) {
    // The requested types are recomputed, so their cached results are dropped first
    for (type in warp.types) {
        invalidate(cacheKeyFor(cacheAKey, type, 0))
    }
    // Only entries of types this warp does not recompute are kept; their cached items go to the
    // invoker.
    val dbEntries = dao.findAllForImage(cacheAKey)
        .filter { DetectionCacheStore.TYPE_BY_NAME[it.detectionType] !in warp.types }
    val items = dbEntries.mapNotNull { entry -> load(entry.cacheKey)?.let { entry.cacheKey to it } }.toMap()
    val humansData = items.values.filterIsInstance<HumansItem>().firstOrNull()?.data
    val positions = dbEntries.associate { it.cacheKey to it.personPosition }
    // The callback gives each item its person position and the shared humans data, which is null
    // when no HumansItem was cached.
    val results = invoker.invoke(items, warp.bitmap) { cacheKey: String -> positions[cacheKey] to humansData }

    // Only entries the invoker marked true count as changed.
    val updated = dbEntries.filter { results[it.cacheKey] == true }
    var keys = updated.map { it.cacheKey }.toSet()
    // When the humans detection changed, every type that depends on it changes too
    if (updated.any { it.detectionType == HumansItem::class.simpleName }) {
        val humanTypeNames = (DetectionCacheStore.HUMAN_TYPES + DetectionCacheStore.HUMAN_EXTRA_TYPES)
            .mapTo(LinkedHashSet()) { it.simpleName }
        keys = keys + dbEntries.filter { it.detectionType in humanTypeNames }.map { it.cacheKey }
    }
    for (key in keys) {
        invalidate(key)
    }

    // Names missing from TYPE_BY_NAME are skipped, so markLoaded gets the warp's types plus each
    // invalidated entry's known type.
    val typeByKey = dbEntries.associate { it.cacheKey to DetectionCacheStore.TYPE_BY_NAME[it.detectionType] }
    bitmapStore.markLoaded(cacheAKey, warp.types + keys.mapNotNull { typeByKey[it] }.toSet())
}

/**
 * Loads each region type from the current key into the requested one; the bitmap step runs only if
 * a HumansItem is cached.
 */
private suspend fun DetectionCacheStore.loadOffsetMapWarp(cacheAKey: String, cacheBKey: String, warp: OffsetMapWarp) {
    for (type in warp.region.toIterable()) {
        loadForKind(type, cacheBKey, cacheAKey, warp)
    }
    val humansItem = loadSingle(cacheAKey, HumansItem::class) ?: return
    bitmapStore.loadWithOptions(cacheAKey, humansItem.data, warp)
}
