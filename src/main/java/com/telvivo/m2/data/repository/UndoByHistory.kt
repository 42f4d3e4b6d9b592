/*
 * Moves the active-history pointer back to the first entry getPreviousHistories returns for the
 * current one. With no active entry or no earlier one, nothing changes.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ActiveHistory

suspend fun ActiveImageStoreImpl.undoByHistory() {
    val data = activeHistoryDao.getActiveHistoryData() ?: return
    val global = data.globalHistory ?: return
    val previousHistories = globalHistoryDao.getPreviousHistories(global.id)
    val previous = previousHistories.firstOrNull()
    if (previous != null) {
        activeHistoryDao.upsert(
            entity = ActiveHistory(
                globalHistoryId = previous.id,
            )
        )
    }
}
