package com.telvivo.m2.core_utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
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
                put(MediaStore.Images.Media.DISPLAY_NAME, "Photo_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return@withContext false
            val written = resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
            } ?: false
            // A file that could not be written is not left in the gallery.
            if (!written) resolver.delete(uri, null, null)
            written
        }
        if (saved && notify) {
            delay(delayMillis)
            withContext(dispatcherProvider.Main) { onSaved() }
        }
        return saved
    }
}
