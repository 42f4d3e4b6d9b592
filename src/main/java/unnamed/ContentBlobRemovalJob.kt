/*
 * Drops one reference to a blob under that key's mutex and, once none remain, deletes its
 * directory and its record.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.sync.withLock

class ContentBlobRemovalJob(
    private val store: BlobStore,
    private val blobKeyArg: String,
) {
    suspend fun run() {
        store.getMutexFor(blobKeyArg).withLock {
            store.blobDao.decrementRef(blobKeyArg)
            // A missing count stops without deleting.
            val remaining = store.blobDao.refCountOf(blobKeyArg) ?: return
            if (remaining > 0) return
            store.blobDao.find(blobKeyArg)?.let { blob ->
                FileOps.deleteDir(File(blob.dirPath))
            }
            store.blobDao.delete(blobKeyArg)
        }
    }
}
