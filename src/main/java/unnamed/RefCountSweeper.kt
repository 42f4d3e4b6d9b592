/*
 * Finds blobs whose stored ref count differs from what source reports, then waits. It repairs only
 * the mismatches that are unchanged on a second check made under that hash's lock. sweep returns
 * the number repaired.
 */
package unnamed

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

/**
 * Reconciles stored blob ref counts against the counts reported by [source].
 */
class RefCountSweeper(
    private val blobStore: BlobStore,
    private val source: SessionSource,
) {
    suspend fun sweep(): Int {
        val suspects = mutableListOf<RefCountMismatch>()
        for (hash in blobStore.blobDao.allHashes()) {
            // Hashes with no stored count are skipped.
            val stored = blobStore.blobDao.refCountOf(hash) ?: continue
            val actual = source(hash)
            if (stored != actual) suspects += RefCountMismatch(hash, stored, actual)
        }
        if (suspects.isEmpty()) return 0

        // Re-check after a pause; only mismatches that stayed unchanged get repaired.
        delay(5.seconds)

        var repaired = 0
        for (suspect in suspects) {
            // Holding the per-hash mutex keeps the re-read and the write together; a count that
            // has vanished is skipped.
            blobStore.mutexFor(suspect.hash).withLock {
                val stored = blobStore.blobDao.refCountOf(suspect.hash) ?: return@withLock
                val actual = source(suspect.hash)
                if (stored == suspect.stored && actual == suspect.actual) {
                    blobStore.blobDao.setRefCount(suspect.hash, actual)
                    repaired++
                }
            }
        }
        // This is zero both when nothing mismatched and when every mismatch changed.
        return repaired
    }
}
