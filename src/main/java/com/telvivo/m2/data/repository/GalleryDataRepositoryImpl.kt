/*
 * Keeps the gallery's last scroll position in DataStore preferences and tracks how many images the
 * primary external MediaStore volume holds. The position is read through galleryDataStream and
 * written under a mutex. The image count lives in a StateFlow that is filled by a query when the
 * object is built. A content observer, registered on demand, recounts the images. A count change
 * invalidates the most recent paging source made by pagerFactory, so the pager reloads.
 */
package com.telvivo.m2.data.repository

import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.telvivo.m2.core_common.model.GalleryData
import com.telvivo.m2.data.source.MediaStorePagingSource
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GalleryDataRepositoryImpl(
    private val userPreferences: DataStore<Preferences>,
    private val contentResolver: ContentResolver,
    private val uriMapper: (String) -> Uri
) : GalleryDataRepository {

    private val mutex = Mutex()

    /**
     * Maps preferences to GalleryData, with lastPosition 0 when the key is unset or after a read
     * IOException; any other exception ends the flow.
     */
    val galleryDataStream = userPreferences.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            GalleryData(
                lastPosition = preferences[LAST_POSITION_KEY] ?: 0
            )
        }
    suspend fun setLastPosition(lastPos: Int) {
        // Runs this repository's position writes one at a time.
        mutex.withLock {
            userPreferences.edit { editor ->
                editor[LAST_POSITION_KEY] = lastPos
            }
        }
    }

    companion object {
        val LAST_POSITION_KEY = intPreferencesKey("lastPos")
        /**
         * The count query, the observer and each paging source all use this images URI.
         */
        val IMAGE_URI = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    }

    /**
     * Queries the resolver while the object is being built, on the constructing thread.
     */
    private val _mediaItemsCountStream = MutableStateFlow(getMediaItemsCount())
    val mediaItemsCountStream = _mediaItemsCountStream.asStateFlow()

    /**
     * Because the Handler uses the main looper, onChange and the recount query it starts run on
     * the main thread.
     */
    private val mediaItemsContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            updateMediaItemsCount()
        }
    }

    /**
     * True while the observer is not registered, so repeated observe=true calls register it only
     * once.
     */
    var mediaItemsContentObserverDisabled = true
    /**
     * Whether it registers or unregisters, it recounts afterwards so the stream matches the
     * current media.
     */
    fun observeMediaItemsCountChange(observe : Boolean) {

        if (observe && mediaItemsContentObserverDisabled) {
            contentResolver.registerContentObserver(IMAGE_URI, true, mediaItemsContentObserver)
            mediaItemsContentObserverDisabled = false
        } else if (!observe) {
            contentResolver.unregisterContentObserver(mediaItemsContentObserver)
            mediaItemsContentObserverDisabled = true
        }

        updateMediaItemsCount()
    }

    /**
     * Read only when pagerFactory builds a source, so a change affects later sources only.
     */
    var hasAddingItem: Boolean = false

    /**
     * Only this latest source is invalidated when the count changes.
     */
    var pagingSource: MediaStorePagingSource? = null

    // Creates a fresh paging source and keeps it so that count changes can invalidate it
    val pagerFactory = {
        pagingSource = MediaStorePagingSource(contentResolver, IMAGE_URI, hasAddingItem, uriMapper)
        pagingSource
    }

    /**
     * For example, going from 10 to 11 images invalidates the pager, while 10 staying 10 leaves it
     * alone. StateFlow.update may rerun this lambda on contention, which repeats the query.
     */
    fun updateMediaItemsCount() {
        _mediaItemsCountStream.update {
            val newVal = getMediaItemsCount()
            if (newVal != it) {
                pagingSource?.invalidate()
            }
            newVal
        }
    }

    fun getMediaItemsCount(): Int {
        // On API 34 and above, it counts the _ID rows one by one; older versions read
        // cursor.count. Either way, a null cursor gives 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val uris = mutableListOf<Uri>()
            val projection = arrayOf(MediaStore.Images.Media._ID)
            contentResolver.query(IMAGE_URI, projection, null, null, null)
                ?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val uri = ContentUris.withAppendedId(IMAGE_URI, id)
                        uris.add(uri)
                    }
                }
            return uris.size
        }
        return contentResolver.query(IMAGE_URI, null, null, null)
            ?.use { cursor ->
                cursor.count
            } ?: 0
    }

}
