/*
 * Records a new editing step for the active image and makes it the active entry. The new entry's
 * tools are the current entry's tools followed by the new ones; for example, [A, B] plus [C] gives
 * [A, B, C]. The image is cached under its key before the entry is inserted.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.data.database.model.ActiveHistory
import com.telvivo.m2.data.database.model.GlobalHistory

suspend fun ActiveImageStoreImpl.saveHistory(appliedTools: List<EditorToolTypes>, imageData: ImageData) {
    val list = ArrayList<EditorToolTypes>()

    val activeImage = activeImageDao.getActiveImage() ?: return
    val imageId = activeImage.id

    activeHistoryDao.getActiveHistoryData()?.globalHistory?.run {
        list.addAll(this@run.appliedTools)
        // Entries after the current one are deleted, so a new edit made after undo discards the
        // redo branch.
        globalHistoryDao.deleteAllAfter(this@run.id)
    }

    list.addAll(appliedTools)
    frescoWriteToCache(imageData)
    val history = GlobalHistory(
        imageId = imageId,
        key = imageData.key,
        appliedTools = list,
    )
    val globalHistoryId = globalHistoryDao.insert(
        entity = history
    )
    activeHistoryDao.upsert(
        entity = ActiveHistory(
            globalHistoryId = globalHistoryId,
        )
    )
}
