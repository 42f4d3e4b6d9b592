package unnamed

import com.telvivo.m2.data.cache.core.dao.ContentBlobDao
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao
import java.io.File

/**
 * The detection cache as the cleanup worker (CacheCleanupWorker) keeps it: the detection_cache rows of the
 * program's database and their blobs, each a content_blob row and a folder (a bucket) under the blob root
 * named by the content hash that the rows refer to.
 */
class DetectionCacheStore(private val dao: DetectionCacheDao, @JvmField val blobCache: Blobs) {

    /** Removes the entries last read before [before] (epoch millis). */
    suspend fun removeStaleEntries(before: Long) = dao.deleteAccessedBefore(before)

    /** How many entries refer to the blob [contentHash]. */
    suspend fun countRefsForRef(contentHash: String): Int = dao.countByContentHash(contentHash)

    /** Removes the entries whose blob is gone: they can no longer be read. */
    suspend fun evictExpiredEntries() = dao.deleteWithoutBlob()

    class Blobs(private val rootDir: File, private val blobDao: ContentBlobDao) {
        /** Deletes each bucket folder that [isReferenced] says no entry refers to. */
        suspend fun sweepUnreferencedBuckets(isReferenced: suspend (String) -> Boolean) {
            rootDir.listFiles()?.forEach { bucket -> if (!isReferenced(bucket.name)) bucket.deleteRecursively() }
        }

        /** Deletes the blobs whose reference count has dropped to 0, folder first, then row. */
        suspend fun cleanupUnreferencedBlobs() {
            blobDao.findOrphaned().forEach { blob ->
                File(blob.dirPath).deleteRecursively()
                blobDao.delete(blob.contentHash)
            }
        }
    }
}
