/*
 * Content keyed by hash with its directory, size and refCount; both timestamps default to
 * construction time.
 */
package com.telvivo.m2.data.cache.core.model

data class ContentBlobEntry(
    val contentHash: String,
    val dirPath: String,
    val sizeBytes: Long,
    val refCount: Int,
    val createdAt: Long = System.currentTimeMillis(),
    val lastAccess: Long = System.currentTimeMillis()
)
