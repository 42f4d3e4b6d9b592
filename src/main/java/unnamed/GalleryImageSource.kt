/*
 * Serves images from the primary external MediaStore volume. It counts them into a StateFlow,
 * builds paged flows, keeps the latest paging source and invalidates it when the count or active
 * mode changes. Once setObserving(true) registers the ContentObserver, each image change
 * relaunches collectChanges on a background scope. The last position is stored in DataStore,
 * written under a mutex and read back as items.
 */
package unnamed

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class GalleryImageSource(
    private val dataStore: DataStore<Preferences>,
    private val contentResolver: ContentResolver,
    private val dispatcher: DispatcherProvider
) : GalleryRepository {
    // Source behind the latest paged flow; invalidated when the images change.
    @Volatile
    private var pagingSource: GalleryPagingSource? = null
    private var activeMode = false
    private val scope = CoroutineScope(SupervisorJob() + dispatcher.io())
    private val mutex = Mutex()

    /**
     * Emits the saved position, or null when it was never saved or the DataStore read failed.
     */
    override val items = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[LAST_POS_KEY] }
    private val active = MutableStateFlow(0)

    override val stateFlow: StateFlow<Int> = active.asStateFlow()

    override val dataFlow: Flow<*>
        get() {
            val settings = PagingSettings()
            // Each new source overwrites pagingSource, so later invalidations reach only the most
            // recently created one.
            val sourceFactory = { GalleryPagingSource(this).also { pagingSource = it } }
            return PagedFlowSource(suspend { sourceFactory() }, settings).flow
        }

    private val screenshotObserver: ContentObserver

    init {
        // Observer callbacks run on this dedicated looper thread, and each one only launches
        // collectChanges on the IO scope.
        val thread = HandlerThread("gallery-content-observer")
        thread.start()
        val handler = Handler(thread.looper)
        screenshotObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                scope.launch { collectChanges() }
            }
        }
    }

    // True while the observer is not registered.
    private var contentObserverRegistered = true

    override fun setActive(active: Boolean) {
        val previous = activeMode
        activeMode = active
        // Invalidates on every mode change and on every call with true, so setActive(true) forces
        // a reload even when already active.
        if (previous != active || active) {
            pagingSource?.invalidate()
        }
    }

    override suspend fun collectChanges() {
        val previousCount = active.value
        updateCount()
        // Reloads only when the count really changed, e.g. from 40 to 41 after a new image. A
        // failed query keeps the old count, so it causes no reload.
        if (active.value != previousCount) {
            pagingSource?.invalidate()
        }
    }

    override suspend fun saveLastPosition(position: Int) {
        mutex.withLock {
            dataStore.edit { it[LAST_POS_KEY] = position }
        }
    }

    override suspend fun setObserving(observing: Boolean) {
        if (observing) {
            // The guard stops a second registration when observing is requested twice in a row.
            if (contentObserverRegistered) {
                contentResolver.registerContentObserver(CONTENT_URI, true, screenshotObserver).also {
                    contentObserverRegistered = false
                }
            }
        } else {
            contentResolver.unregisterContentObserver(screenshotObserver).also {
                contentObserverRegistered = true
            }
        }
        updateCount()
    }

    suspend fun updateCount() {
        val dbImageCount = withContext(dispatcher.io()) {
            // A null cursor gives null, and updateCount then keeps the previous count.
            contentResolver.query(CONTENT_URI, null, null, null, null)?.use { it.count }
        }
        if (dbImageCount != null) {
            active.update { dbImageCount }
        }
    }

    companion object {
        private val LAST_POS_KEY = intPreferencesKey("lastPos")

        private val CONTENT_URI: Uri = MediaStore.Images.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
    }
}
