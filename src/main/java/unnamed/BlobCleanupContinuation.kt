/*
 * Removes orphaned blobs from storage and database, and loads a category group's offset maps into
 * the editor. cleanupOrphans works through orphan candidates one content hash at a time under that
 * hash's mutex. loadGroupOffsetMaps nests two async trace sections around submitting overrides. On
 * success it marks the group pending and reapplies the current selection. Its busy flag is cleared
 * however it exits.
 */
package unnamed

import android.os.Trace
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

// --- BlobCache ---

suspend fun BlobCache.cleanupOrphans(): Int {
    // A snapshot taken without locks, so each entry is checked again inside its mutex before
    // anything is deleted.
    val orphans = blobDao.findOrphaned()
    orphans.forEach { blob ->
        getMutexFor(blob.contentHash).withLock {
            // Re-read under the lock; the blob may have been referenced again meanwhile
            val current = blobDao.find(blob.contentHash) ?: return@withLock
            // A blob counts as unreferenced at zero or below; its directory is removed before its
            // database row.
            if (current.refCount <= 0) {
                FileDeleter.delete(File(current.dirPath))
                blobDao.delete(current.contentHash)
            }
        }
    }
    // Counts every candidate found, including any skipped because it was referenced again or
    // already gone.
    return orphans.size
}

// --- SculptToolsViewModel ---

suspend fun SculptToolsViewModel.loadGroupOffsetMaps(group: CategoryItem) {
    capabilityChecker.ensureReady()

    // Each section gets its own id from the shared counter so nested async begin and end calls
    // pair correctly.
    val id = TraceCounter.counter.incrementAndGet()
    Trace.beginAsyncSection(traceLabel("SculptToolsViewModel.loadGroupOffsetMaps"), id)
    try {
        val items = itemsByPage[group.id]
        // A group with no loaded items yields an empty map; with duplicate offset keys, the last
        // item wins.
        val overrides = items?.associate { it.offsetKey to it.offsetMap } ?: emptyMap()

        val offsetsId = TraceCounter.counter.incrementAndGet()
        Trace.beginAsyncSection(traceLabel("SculptToolsViewModel.loadOffsetMaps"), offsetsId)
        val applied = try {
            // With no controller, applied is false, so the group is neither marked pending nor
            // reselected.
            editorController?.submitTools(helper, overrides) ?: false
        } finally {
            endAsyncTrace(offsetsId, "SculptToolsViewModel.loadOffsetMaps")
        }
        if (applied) {
            pendingItems.add(group.id)
            toolState.itemsFlow.value?.let { applySelection(it.toolType, it.toolIndex) }
        }
    } finally {
        // Runs even when submission throws, so the busy state never stays stuck on.
        busyFlow.update { false }
        endAsyncTrace(id, "SculptToolsViewModel.loadGroupOffsetMaps")
    }
}
