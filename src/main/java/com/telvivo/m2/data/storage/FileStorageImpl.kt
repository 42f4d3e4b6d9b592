/*
 * Keeps bitmaps as JPEG files in one directory, which is emptied and created at construction.
 * write returns the new file's Uri, and read decodes such a Uri into a mutable ARGB_8888 copy.
 * Both lock on the instance. On an IOException they return a placeholder, a 1×1 bitmap or
 * Uri.EMPTY, instead of throwing.
 */
package com.telvivo.m2.data.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.deleteRecursively

class FileStorageImpl(private val storageDir: File) {

    init {
        clear()
        storageDir.mkdirs()
    }

    fun read(path: Uri): Bitmap = synchronized(this) {
        try {
            val file = path.toFile()
            BitmapFactory.decodeFile(file.path)
                ?.copy(Bitmap.Config.ARGB_8888, true)
                ?: throw IOException("Cannot decode file: ${file.path}")
        } catch (e: IOException) {
            e.printStackTrace()
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
    }

    fun write(maskResult: Bitmap): Uri = synchronized(this) {
        try {
            // A null suffix gives the file a .tmp extension even though it holds JPEG data at
            // quality 100.
            File.createTempFile(System.currentTimeMillis().toString(), null, storageDir)
                .apply {
                    FileOutputStream(this).use {
                        maskResult.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            it
                        )
                    }
                }.toUri()
        } catch (e: IOException) {
            e.printStackTrace()
            Uri.EMPTY
        }
    }

    /**
     * Deletes only the directory's contents. If the directory is missing, listFiles returns null
     * and nothing happens.
     */
    fun clear() {
        storageDir.listFiles()?.forEach {
            it.deleteRecursively()
        }
    }
}
