/*
 * Wraps a preferences-style data source as a store whose edits each run inside a single
 * updateAsync call while a shared mutex is held, so edits from concurrent coroutines never
 * overlap. Both flows read the source's data and pass each emission through readStringOnce, which
 * can also take that mutex. dataFlow emits the looked-up string, and stateFlow emits the in-memory
 * active flag instead. Upstream errors are swallowed by catch, which ends the flow quietly rather
 * than failing collectors. markActive sets the flag without the mutex.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

class PageCacheStore(
    private val source: HttpClientHolder
) : FeatureFlags {

    /**
     * One mutex shared by every edit below and by the fallback read in readStringOnce, so a flow
     * emission can wait behind a running edit.
     */
    private val lock = MutexHolder()

    /**
     * Starts false; markActive is the only code shown that writes it, and it only ever writes
     * true.
     */
    private val isActive = InteropUtils.wrapNullable(false)

    /**
     * The string from readStringOnce is discarded, but it is still computed for every data
     * emission. combine re-emits the flag whenever either the data or the flag emits.
     */
    override val stateFlow = source.data
        .catch { }
        .map { prefs -> readStringOnce(this, prefs) }
        .combine(isActive) { _, active -> active }

    /**
     * Emits the string stored under the key, or "" when the fallback read also finds nothing.
     */
    override val dataFlow = source.data
        .catch { }
        .map { prefs -> readStringOnce(this, prefs) }

    /**
     * Every mutator from here on follows this pattern: take the lock, run one operation inside the
     * updateAsync block, and return Unit.
     */
    override suspend fun clearAll(): Unit = lock.withLock {
        source.updateAsync { clearAll(); Unit }
    }

    /**
     * Ends with the flag true whatever its prior value. The loop repeats only if another writer
     * changes the value between the read and compareAndSet.
     */
    override fun markActive() {
        val local = isActive
        // compare-and-set loop until the flag is stored as true
        while (true) {
            val value = local.value
            if (local.compareAndSet(value, true)) break
        }
    }

    override suspend fun clearCache(): Unit = lock.withLock {
        source.updateAsync { clearCache(); Unit }
    }

    override suspend fun putPage(page: EditorCategory): Unit = lock.withLock {
        source.updateAsync { putPage(page); Unit }
    }

    override suspend fun removePage(page: EditorCategory): Unit = lock.withLock {
        source.updateAsync { removePage(page); Unit }
    }

    override suspend fun flushPages(): Unit = lock.withLock {
        source.updateAsync { flushPages(); Unit }
    }

    override suspend fun trimPages(): Unit = lock.withLock {
        source.updateAsync { trimPages(); Unit }
    }

    /**
     * Unlike its neighbours, this assigns the enable property inside the block instead of calling
     * an operation.
     */
    override suspend fun setEnabled(v: Boolean): Unit = lock.withLock {
        source.updateAsync { enable = v; Unit }
    }

    override suspend fun syncPages(): Unit = lock.withLock {
        source.updateAsync { syncPages(); Unit }
    }

    override suspend fun putToolEntry(tool: EditorToolTypes): Unit = lock.withLock {
        source.updateAsync { putToolEntry(tool); Unit }
    }

    override suspend fun refreshPages(): Unit = lock.withLock {
        source.updateAsync { refreshPages(); Unit }
    }

    override suspend fun evictPages(x: Int): Unit = lock.withLock {
        source.updateAsync { evictPages(x); Unit }
    }

    override suspend fun updatePages(v: Boolean): Unit = lock.withLock {
        source.updateAsync { updatePages(v); Unit }
    }

    override suspend fun compactPages(x: Int): Unit = lock.withLock {
        source.updateAsync { compactPages(x); Unit }
    }

    override suspend fun removeToolEntry(tool: EditorToolTypes): Unit = lock.withLock {
        source.updateAsync { removeToolEntry(tool); Unit }
    }

    override suspend fun loadAllPages(): Unit = lock.withLock {
        source.updateAsync { loadAllPages(); Unit }
    }

    override suspend fun fetchPage(id: String): Unit = lock.withLock {
        source.updateAsync { fetchPage(id); Unit }
    }

    override suspend fun saveState(v: Boolean): Unit = lock.withLock {
        source.updateAsync { saveState(v); Unit }
    }

    override suspend fun renamePage(a: String, b: String): Unit = lock.withLock {
        source.updateAsync { renamePage(a, b); Unit }
    }

    override suspend fun closePages(): Unit = lock.withLock {
        source.updateAsync { closePages(); Unit }
    }

    override suspend fun openPages(): Unit = lock.withLock {
        source.updateAsync { openPages(); Unit }
    }

    /**
     * The lock stays held for the whole wait, so other edits and fallback reads queue behind it.
     */
    override suspend fun waitForPage(ms: Long): Boolean = lock.withLock {
        var result = false
        // result is passed out through a captured variable. It stays false unless the block runs
        // and its waitForPage returns true.
        source.updateAsync {
            result = waitForPage(ms)
            Unit
        }
        result
    }

    override suspend fun setPageFlag(id: String, v: Boolean): Unit = lock.withLock {
        source.updateAsync { setPageFlag(id, v); Unit }
    }

    override suspend fun addPage(page: SubscriptionData): Unit = lock.withLock {
        source.updateAsync { addPage(page); Unit }
    }

    override suspend fun countPages(): Unit = lock.withLock {
        source.updateAsync { countPages(); Unit }
    }

    override suspend fun resetPages(): Unit = lock.withLock {
        source.updateAsync { resetPages(); Unit }
    }

    override suspend fun warmPages(): Unit = lock.withLock {
        source.updateAsync { warmPages(); Unit }
    }

    override suspend fun prefetchPages(x: Int): Unit = lock.withLock {
        source.updateAsync { prefetchPages(x); Unit }
    }

    override suspend fun releasePages(x: Int): Unit = lock.withLock {
        source.updateAsync { releasePages(x); Unit }
    }

    override suspend fun exportPages(v: Boolean): Unit = lock.withLock {
        source.updateAsync { exportPages(v); Unit }
    }

    override suspend fun verifyPages(): Unit = lock.withLock {
        source.updateAsync { verifyPages(); Unit }
    }

    companion object {
        // Returns the stored value when present and non-empty; otherwise edits the store under the lock and reads it back.
        private suspend fun readStringOnce(
            store: PageCacheStore,
            prefs: PreferenceMap
        ): String {
            // Fast path with no lock, used when the key holds a non-empty value such as "abc".
            val quick = prefs.get(PrefKeys.uniqueIdPref)
            if (!quick.isNullOrEmpty()) return quick

            // For a missing key (null) or a stored "", an empty edit is run to get the data back,
            // and that data is read again. If the key is still absent, "" is returned.
            return store.lock.withLock {
                val data = store.source.updateAsync { }
                data.get(PrefKeys.uniqueIdPref) ?: ""
            }
        }
    }
}
