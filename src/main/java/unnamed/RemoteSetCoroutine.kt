package unnamed

import android.database.SQLException

/** Loads the set from [source] inside the given transaction scope. */
suspend fun remoteSetCoroutineScope(
    source: RemoteSetSource,
    t: TransactionBlockScope,
): Set<Any?> {
    return source.loadSet(t)
}

/**
 * Loads the set in an immediate transaction. Returns an empty set when a transaction is
 * already running or when the load fails with [SQLException].
 */
suspend fun remoteSetCoroutineTransactor(
    source: RemoteSetSource,
    t: TransactionRunner,
): Set<Any?> {
    // A call made while a transaction is already running returns an empty set instead of opening a
    // nested transaction.
    if (t.isInTransaction()) return emptySet()
    return try {
        t.runInTransaction(TransactionMode.IMMEDIATE) { txn ->
            remoteSetCoroutineScope(source = source, t = txn)
        }
    } catch (e: SQLException) {
        // A load failure is reported as an empty set, the same as the nested case.
        emptySet()
    }
}
