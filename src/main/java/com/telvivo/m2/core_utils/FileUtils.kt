/*
 * Saves bitmaps into the media store's shared image collection and turns file, document and
 * content uris back into file-system paths. The save inserts a row and writes JPEG bytes into it
 * on the IO dispatcher. It deletes the row again if the bytes were not written, then may wait and
 * call back on the main dispatcher. Path lookup picks a case by uri scheme and document authority.
 * Every content case ends in queryDataPath, which reads the data column of the first matching row
 * and turns any thrown exception into null.
 */
package com.telvivo.m2.core_utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object FileUtils {

    /**
     * Writes [bitmap] as a JPEG into the device gallery. When [notify] is set and the image was
     * written, [onSaved] runs on the main thread [delayMillis] later. Returns whether it was written.
     */
    suspend fun saveImageToExternalStorage(
        context: Context,
        bitmap: Bitmap,
        notify: Boolean,
        dispatcherProvider: DispatcherProviderImpl,
        delayMillis: Long,
        onSaved: () -> Unit,
    ): Boolean {
        val saved = withContext(dispatcherProvider.IO) {
            val values = ContentValues().apply {
                // The current time in milliseconds keeps names distinct between saves, so a
                // repeated save adds a new gallery entry rather than replacing one.
                put(MediaStore.Images.Media.DISPLAY_NAME, "Photo_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // Below Android Q the relative path is left out and the media store picks the
                // location itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return@withContext false
            // Storage that refuses the file (full, gone) throws: that is a file not written.
            val written = runCatching {
                // Quality is 95 of 100. A null stream gives null, which counts as not written, as
                // does a false result from compress.
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            }.getOrNull() ?: false
            // A file that could not be written is not left in the gallery.
            if (!written) resolver.delete(uri, null, null)
            written
        }
        if (saved && notify) {
            // The wait runs after the IO block has finished, in the caller's context, so it does
            // not hold up the write.
            delay(delayMillis)
            withContext(dispatcherProvider.Main) { onSaved() }
        }
        // The result does not depend on notify; only the callback does.
        return saved
    }

    /**
     * Returns null for any uri that matches none of the cases below, including document uris from
     * other authorities.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (uri.authority == "com.android.externalstorage.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, the id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the path DCIM/a.jpg under external storage. Volumes other than primary
                // fall through to null.
                val split = Regex(":").split(docId).toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return File(Environment.getExternalStorageDirectory(), split[1]).path
                }
            } else if (uri.authority == "com.android.providers.downloads.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                val id = docId.toLongOrNull() ?: return null
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id
                )
                return queryDataPath(context, contentUri, null, null)
            } else if (uri.authority == "com.android.providers.media.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = Regex(":").split(docId).toTypedArray()
                // For example, "image:17" selects the images collection, and "17" is then matched
                // against _id. Any other prefix leaves the uri null.
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                return queryDataPath(context, contentUri, "_id=?", arrayOf(split[1]))
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // A plain content uri is queried directly, with no selection.
            return queryDataPath(context, uri, null, null)
        }
        return null
    }

    fun queryDataPath(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        // The images DATA column name is used for every collection queried here, including video,
        // audio and downloads.
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        return try {
            // A null uri throws here and ends in the catch below, so the result is null. A null
            // cursor also gives null.
            context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)?.use { cursor ->
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                // Only the first row is read; an empty result gives null.
                if (cursor.moveToFirst()) {
                    cursor.getString(columnIndex)
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
