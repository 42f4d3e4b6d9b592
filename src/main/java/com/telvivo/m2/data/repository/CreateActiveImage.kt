/*
 * Replaces the image being edited with a new one. It wipes stored history and image caches, caches
 * the new bitmap under its key, and then, inside transactionRunner, records the image's metadata,
 * a first global history entry and the active pointer to that entry. The metadata comes from the
 * source Uri: a file extension, an album name and pixel dimensions, each with a fallback when
 * lookup fails. The inserts must run in this order, because each one needs the id returned by the
 * one before it.
 */
package com.telvivo.m2.data.repository

import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageResolution
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.data.database.model.ActiveHistory
import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.GlobalHistory
import java.io.File

suspend fun ActiveImageStoreImpl.createActiveImage(
    initialUri: Uri,
    imageData: ImageData,
    sourceType: ImageSourceTypes,
    demographicsData: DemographicsData,
) {
    // The previous image and all its history are discarded first, so afterwards the stored history
    // holds only this image's rows.
    clearAll()
    // The bitmap is cached before any row refers to its key; the database stores only
    // imageData.key.
    frescoWriteToCache(imageData)
    transactionRunner {
        val contentResolver = appContext.contentResolver
        val type = contentResolver.getType(initialUri)
        // format holds only the file extension, falling back to jpg.
        val format = if (type != null) {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "jpg"
        } else {
            val lastPathSegment = if (initialUri.scheme == "content") {
                // The display name is read but the extension is taken from the last path segment
                contentResolver.query(initialUri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndex("_display_name"))
                    }
                }
                initialUri.lastPathSegment
            } else initialUri.lastPathSegment
            // For example, "IMG_1.png" gives "png"; a segment with no dot gives "jpg".
            lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "jpg"
        }
        // Resolves the folder holding the image. For file or content provider authorities it uses
        // the parent directory of the real path. For the "media" authority it uses
        // getAlbumNameFromUri. For a Uri without an authority it reads the bucket_display_name
        // column, and other authorities give null. Any exception or null ends as "empty".
        val albumName = try {
            val authority = initialUri.authority
            if (authority != null) {
                // This is a substring test, so an authority such as "x.fileprovider" matches.
                if ("fileprovider" in authority || "contentprovider" in authority) {
                    getRealPathFromUri(initialUri)?.let { File(it).parentFile?.name }
                } else if (authority == "media") {
                    getAlbumNameFromUri(initialUri)
                } else null
            } else {
                appContext.contentResolver.query(
                    initialUri,
                    arrayOf("bucket_display_name"),
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws when the column is absent, and the catch
                        // below turns that into "empty".
                        cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"))
                    } else null
                }
            }
        } catch (_: Exception) {
            null
        } ?: "empty"

        // inJustDecodeBounds makes decodeStream read only the header and fill outWidth and
        // outHeight without allocating pixels. The returned bitmap is null and ignored.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        val resolution = try {
            appContext.contentResolver.openInputStream(initialUri)?.use { ins ->
                BitmapFactory.decodeStream(
                    ins,
                    null,
                    options
                )
            }
            // BitmapFactory sets -1 in outWidth and outHeight when decoding fails, which falls
            // back to DEFAULT. For example, a 4000x3000 JPEG gives ImageResolution(4000, 3000).
            if (options.outWidth != -1 && options.outHeight != -1) {
                ImageResolution(
                    options.outWidth,
                    options.outHeight,
                )
            } else ImageResolution.DEFAULT
        } catch (_: Exception) {
            ImageResolution.DEFAULT
        }

        // The resolution is stored in its string form. Age, gender and race are null when no
        // detection data exists.
        val image = ActiveImage(
            format = format,
            album = albumName,
            resolution = resolution.toString(),
            sourceType = sourceType,
            facesCount = demographicsData.facesCount,
            age = demographicsData.detectedData?.age,
            gender = demographicsData.detectedData?.gender,
            race = demographicsData.detectedData?.race,
        )
        val imageId = activeImageDao.insert(
            entity = image
        )
        val history = GlobalHistory(
            imageId = imageId,
            key = imageData.key,
        )
        val globalHistoryId = globalHistoryDao.insert(
            entity = history
        )
        // Points the active history at this first entry; undo, redo and saveHistory all start from
        // this pointer.
        activeHistoryDao.upsert(
            entity = ActiveHistory(
                globalHistoryId = globalHistoryId,
            )
        )
    }
}
