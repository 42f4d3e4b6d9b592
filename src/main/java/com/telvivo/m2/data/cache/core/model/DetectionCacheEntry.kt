/*
 * Cached detection record tying an image key, detection type and person index to a content hash,
 * with counts defaulting to zero.
 */
package com.telvivo.m2.data.cache.core.model

data class DetectionCacheEntry(
    val cacheKey: String,
    val imageKey: String,
    val detectionType: String,
    val personPosition: Int = 0,     // индекс персоны внутри картинки
    val contentHash: String,
    val scalarPayload: String = "{}",// JSON со скалярами
    val personCount: Int = 0,
    val partsPresent: Int = 0,

    val lastAccess: Long = System.currentTimeMillis()
)
