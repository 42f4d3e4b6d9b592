/*
 * A background job that prunes the detection cache. It drops entries older than a week, sweeps
 * buckets, removes unreferenced blobs and evicts expired entries, then reports success.
 */
package com.telvivo.m2.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.Assisted
import unnamed.AssistedInject
import unnamed.DetectionCacheStore

class CacheCleanupWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    @JvmField val cacheStore: DetectionCacheStore,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Entries older than one week are removed
        val weekAgo = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
        cacheStore.removeStaleEntries(weekAgo)
        // The predicate is true for a bucket whose countRefsForRef is above zero.
        cacheStore.blobCache.sweepUnreferencedBuckets { cacheStore.countRefsForRef(it) > 0 }
        cacheStore.blobCache.cleanupUnreferencedBlobs()
        cacheStore.evictExpiredEntries()
        return Result.success()
    }
}
