/*
 * Generic contract for saving, loading and clearing offset maps addressed by Uri.
 */
package com.telvivo.m2.data.storage

import android.net.Uri

interface OffsetMapStorage<T> {
    fun saveOffsetMap(offsetMap: T): SavedOffsetMap
    fun getOffsetMap(path: Uri): T
    val initialOffsetMap: Uri
    fun clearStorage()
}
