/*
 * Pages MediaStore images, newest first, into MediaItem lists for the Paging library. Each load
 * turns its Int page key into a limit and offset query, maps the rows, and puts header and
 * optional adding items at the top of page 0. One content observer invalidates the source when
 * external images change, and getRefreshKey maps a scroll anchor back to a page key.
 */
package com.telvivo.m2.data.source

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.telvivo.m2.data.model.MediaItem
import java.util.concurrent.atomic.AtomicBoolean

/**
 * hasAddingItem decides whether page 0 carries an AddingItem after the header; uriMapper turns
 * each row's DATA path into the item's Uri.
 */
class MediaStorePagingSource(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val hasAddingItem: Boolean,
    private val uriMapper: (String) -> Uri
) : PagingSource<Int, MediaItem>() {

    private val projection = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DISPLAY_NAME
    )

    /**
     * Orders rows by DATE_ADDED with the newest first and keeps only rows whose SIZE is above
     * zero; these arguments are merged into every page query.
     */
    private val queryArgs = Bundle().apply {
        putStringArray(
            ContentResolver.QUERY_ARG_SORT_COLUMNS,
            arrayOf(MediaStore.Images.Media.DATE_ADDED)
        )
        putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "${MediaStore.Images.Media.SIZE} > 0")
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, null)
    }

    /**
     * Makes the first refresh skip the anchor lookup, so it starts at page 0.
     */
    private var firstLoad: Boolean = true

    private val observerRegistered = AtomicBoolean(false)

    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        if (firstLoad) {
            firstLoad = false
            return null
        }
        // The anchor page's index is its neighbour key shifted back by one: a page with prevKey 2
        // is page 3, and page 0 (prevKey null, nextKey 1) gives 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        val contentObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                invalidate()
            }
        }
        // compareAndSet registers only the observer built by the first load; observers built by
        // later loads are never registered, and invalidation unregisters the registered one.
        if (observerRegistered.compareAndSet(false, true)) {
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
            registerInvalidatedCallback { contentResolver.unregisterContentObserver(contentObserver) }
        }

        val page = params.key ?: 0
        val pageSize = params.loadSize

        return try {
            val cursor = contentResolver.query(uri, projection, Bundle().apply {
                putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                // The offset is the page times the load size, so page 2 with loadSize 30 skips 60
                // rows.
                putInt(ContentResolver.QUERY_ARG_OFFSET, page * pageSize)
                putAll(queryArgs)
            }, null)

            // A null cursor gives an empty page; use closes the cursor once mapping ends.
            val mediaItems = cursor?.use { mapCursorToMediaItems(it, page) } ?: emptyList()

            // A short page ends the list: page 1 with loadSize 30 and 12 items gives a nextKey of
            // null.
            val nextKey = if (mediaItems.size < pageSize) null else page + 1
            val prevKey = if (page == 0) null else page - 1

            LoadResult.Page(mediaItems, prevKey, nextKey)

        } catch (exception: Exception) {
            // Failures from the query or the column lookups, such as a missing column, are
            // returned as LoadResult.Error instead of being thrown.
            LoadResult.Error(exception)
        }
    }

    private fun mapCursorToMediaItems(cursor: Cursor, page: Int): ArrayList<MediaItem> {
        val mediaItems = arrayListOf<MediaItem>()
        // Page 0 always begins with HeaderItem, then AddingItem when hasAddingItem is set, so it
        // can hold up to two items beyond the rows.
        if (page == 0) {
            mediaItems.add(MediaItem.HeaderItem)
        }
        if (hasAddingItem) {
            if (page == 0) {
                mediaItems.add(MediaItem.AddingItem)
            }
        }
        while (cursor.moveToNext()) {
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            val dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
            val path = cursor.getString(pathColumn)
            val displayName = cursor.getString(displayNameColumn)
            val dateAdded = cursor.getLong(dateAddedColumn)
            val dateTaken = cursor.getLong(dateTakenColumn)
            val dateModified = cursor.getLong(dateModifiedColumn)
            mediaItems.add(
                MediaItem.RegularItem(
                    uri = uriMapper(path),
                    displayName = displayName,
                    dateAdded = dateAdded,
                    dateTaken = dateTaken,
                    dateModified = dateModified
                )
            )
        }
        return mediaItems
    }
}
