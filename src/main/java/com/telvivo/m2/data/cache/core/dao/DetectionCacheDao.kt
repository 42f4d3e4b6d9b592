package com.telvivo.m2.data.cache.core.dao

import androidx.room.Dao
import androidx.room.Query
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry

/**
 * The detection_cache table: detection results of an image, keyed by cacheKey.
 */
@Dao
interface DetectionCacheDao {
    @Query("SELECT * FROM detection_cache WHERE cacheKey = :cacheKey")
    suspend fun find(cacheKey: String): DetectionCacheEntry?

    @Query("DELETE FROM detection_cache WHERE cacheKey = :cacheKey")
    suspend fun delete(cacheKey: String)

    /**
     * Oldest access first.
     */
    @Query("SELECT * FROM detection_cache ORDER BY lastAccess ASC LIMIT :limit")
    suspend fun findLeastRecentlyUsed(limit: Int): List<DetectionCacheEntry>

    @Query("DELETE FROM detection_cache WHERE lastAccess < :before")
    suspend fun deleteAccessedBefore(before: Long)

    @Query("SELECT COUNT(*) FROM detection_cache WHERE contentHash = :contentHash")
    suspend fun countByContentHash(contentHash: String): Int

    /**
     * The entries whose blob has no content_blob row any more.
     */
    @Query("DELETE FROM detection_cache WHERE contentHash NOT IN (SELECT contentHash FROM content_blob)")
    suspend fun deleteWithoutBlob()
}
