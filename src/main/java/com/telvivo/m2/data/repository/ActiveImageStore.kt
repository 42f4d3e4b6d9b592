package com.telvivo.m2.data.repository

import com.telvivo.m2.data.model.ActiveHistoryData
import com.telvivo.m2.data.model.ActiveImageData
import kotlinx.coroutines.flow.Flow

interface ActiveImageStore {
    /** The active image with the bitmap of its current history entry; null while there is none. */
    val activeImage: Flow<ActiveImageData?>

    /** The same, once there is an active image. */
    val activeImageData: Flow<ActiveImageData>

    /** The current history entry, with whether it is the first and the last one. */
    val activeHistoryData: Flow<ActiveHistoryData?>

    suspend fun doneActiveImage()

    suspend fun undoByHistory()

    suspend fun redoByHistory()
}
