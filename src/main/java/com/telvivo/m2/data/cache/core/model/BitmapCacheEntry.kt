/*
 * Ties a key to a content hash; lastAccess defaults to creation time.
 */
package com.telvivo.m2.data.cache.core.model

data class BitmapCacheEntry(
    val key: String,
    val contentHash: String,
    val phase: String = "default",
    val lastAccess: Long = System.currentTimeMillis()
)
