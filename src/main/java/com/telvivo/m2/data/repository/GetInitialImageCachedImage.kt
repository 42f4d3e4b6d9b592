/*
 * Reads, through frescoReadFromCache, the nullable bitmap stored under the given history entry's
 * key.
 */
package com.telvivo.m2.data.repository

import android.graphics.Bitmap
import com.telvivo.m2.data.database.model.GlobalHistory

fun ActiveImageStoreImpl.getInitialImageCachedImage(initialHistory: GlobalHistory): Bitmap? {
    val key = initialHistory.key
    return frescoReadFromCache(key)
}
