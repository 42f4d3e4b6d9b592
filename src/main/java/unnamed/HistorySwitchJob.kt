/*
 * Moves the active history one step through the global history list, then applies that entry's
 * detection keys to settings.
 */
package unnamed

import com.telvivo.m2.data.database.model.ActiveHistory

suspend fun ImageCacheManager.switchHistory(toLeft: Int) {
    val activeHistory = activeHistoryDao.getActiveHistoryData()
    val globalHistory = activeHistory?.globalHistory ?: return
    // Zero picks the next histories; any other value picks the previous ones.
    val globalList = if (toLeft == 0) {
        globalHistoryDao.getNextHistories(globalHistory.id)
    } else {
        globalHistoryDao.getPreviousHistories(globalHistory.id)
    }
    // With no neighbour in that direction nothing is stored and settings stay unchanged.
    val nextActiveHistory = globalList.firstOrNull() ?: return
    activeHistoryDao.upsert(
        ActiveHistory(globalHistoryId = nextActiveHistory.id)
    )
    settings.applyDetectionKeys(nextActiveHistory.detectionKeys.values)
}
