/*
 * Applies a partial update to one stored entry: a local suspend function holds the dao writes and
 * is called inside withContext on dispatchers.io(), so both writes run on that dispatcher.
 */
package unnamed

import kotlinx.coroutines.withContext

/**
 * Writes the non-null fields of [affected] for [account] on the I/O dispatcher.
 */
internal suspend fun SyncOwner.updateSync(
    affected: ScheduledNotificationInfo,
    account: EntryKey,
) {
    suspend fun apply() {
        val savedId = account.id

        val theNameToSet = affected.name
        // A null field is left unchanged, so only the fields that are set cause a write.
        if (theNameToSet != null) {
            dao.setName(savedId, theNameToSet)
        }
        val theIfToSet = affected.enabled
        if (theIfToSet != null) {
            dao.setEnabled(savedId, theIfToSet)
        }
    }
    val p =
        dispatchers.io()
    withContext(
        p
    ) { apply() }
}
