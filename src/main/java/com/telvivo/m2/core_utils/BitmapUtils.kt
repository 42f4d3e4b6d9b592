package com.telvivo.m2.core_utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

fun Bitmap.isNotDefaultBitmap(): Boolean {
    // sameAs compares size, config and pixels. Only a 1x1 ARGB_8888 bitmap equal to this fresh one
    // reports false; any other size reports true.
    val defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    return !sameAs(defaultBitmap)
}

/**
 * This bitmap when it is already mutable, else a mutable copy in the same config.
 */
fun Bitmap.toMutable(): Bitmap = if (isMutable) this else copy(config ?: Bitmap.Config.ARGB_8888, true)

object BitmapUtils {
    private const val MAX_SOURCE_SIDE = 4096

    /**
     * The image at uri as the editor's source: scaled down by powers of two until its longer side is
     * at most 4096 pixels, and turned upright by its EXIF orientation. Throws if it can't be read.
     */
    fun loadSource(context: Context, uri: Uri): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SOURCE_SIDE) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("Can't decode image $uri")
        val orientation = resolver.openInputStream(uri).use { stream ->
            stream?.let { ExifInterface(it).rotationDegrees } ?: 0
        }
        if (orientation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(orientation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
