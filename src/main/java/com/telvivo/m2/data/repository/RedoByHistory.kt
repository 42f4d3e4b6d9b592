/*
 * Moves the active-history pointer forward to the first entry getNextHistories returns for the
 * current one. With no active entry or no later one, nothing changes.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ActiveHistory

suspend fun ActiveImageStoreImpl.redoByHistory() {
    val data = activeHistoryDao.getActiveHistoryData() ?: return
    val global = data.globalHistory ?: return
    val nextHistories = globalHistoryDao.getNextHistories(global.id)
    val next = nextHistories.firstOrNull()
    if (next != null) {
        activeHistoryDao.upsert(
            entity = ActiveHistory(
                globalHistoryId = next.id,
            )
        )
    }
}
