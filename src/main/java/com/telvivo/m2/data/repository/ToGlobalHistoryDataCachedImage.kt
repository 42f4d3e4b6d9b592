/*
 * Fetches the cached bitmap for a history entry by passing its key to frescoReadFromCache.
 */
package com.telvivo.m2.data.repository

import android.graphics.Bitmap
import com.telvivo.m2.data.database.model.GlobalHistory

fun ActiveImageStoreImpl.toGlobalHistoryDataCachedImage(globalHistory: GlobalHistory): Bitmap? = frescoReadFromCache(globalHistory.key)
