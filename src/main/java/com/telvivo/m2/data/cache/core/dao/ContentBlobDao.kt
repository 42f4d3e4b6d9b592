package com.telvivo.m2.data.cache.core.dao

import androidx.room.Dao
import androidx.room.Query
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry

/**
 * The content_blob table: one row per stored blob, keyed by its content hash.
 */
@Dao
interface ContentBlobDao {
    @Query("SELECT * FROM content_blob WHERE contentHash = :contentHash")
    suspend fun find(contentHash: String): ContentBlobEntry?

    @Query("UPDATE content_blob SET lastAccess = :timestamp WHERE contentHash = :contentHash")
    suspend fun touch(contentHash: String, timestamp: Long)

    /**
     * Null while the table is empty.
     */
    @Query("SELECT SUM(sizeBytes) FROM content_blob")
    suspend fun totalSizeBytes(): Long?

    @Query("SELECT * FROM content_blob WHERE refCount <= 0")
    suspend fun findOrphaned(): List<ContentBlobEntry>

    @Query("DELETE FROM content_blob WHERE contentHash = :contentHash")
    suspend fun delete(contentHash: String)
}
