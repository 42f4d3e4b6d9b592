/*
 * Hands out one Mutex per string key so callers can serialize work on that key, and reports total
 * blob size from the DAO. lockFor reads and fills keyLocks only while holding mapLock.
 */
package unnamed

import com.telvivo.m2.data.cache.core.dao.ContentBlobDao
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BlobCache(
    @JvmField val rootDir: File,
    @JvmField val blobDao: ContentBlobDao
) {
    /**
     * A plain HashMap is not safe for concurrent use, which is why lockFor touches it only inside
     * mapLock.
     */
    @JvmField val keyLocks = HashMap<String, Mutex>()

    // Guards access to keyLocks.
    @JvmField val mapLock = Mutex()

    @JvmField val lazyData = lazy(DispatchTask2(this, 28))

    suspend fun totalSize(): Long {
        val size = blobDao.totalSizeBytes()
        // A null result from the DAO is reported as 0L.
        return size ?: 0L
    }

    companion object {
        // Returns the mutex for the key, creating it on first use.
        @JvmStatic
        suspend fun lockFor(cache: BlobCache, key: String): Mutex {
            // Holding mapLock across getOrPut means two concurrent first calls for the same key
            // receive the same Mutex instance.
            return cache.mapLock.withLock {
                cache.keyLocks.getOrPut(key) { Mutex() }
            }
        }
    }
}
