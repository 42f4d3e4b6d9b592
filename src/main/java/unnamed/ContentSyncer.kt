package unnamed

/** Runs a content sync through [client] and logs a summary line per synced key. */
class ContentSyncer(val client: SyncClient, val catalog: SyncCatalog, val store: CoroutineDispatchers) {
    var isSynced: Boolean = false
    val lazyState = lazy(DispatchTask2(this, 29))

    /** Syncs all content and logs, per key, its state, catalog, tool count and rejection count. */
    suspend fun syncContent() {
        // The target is read once before syncing, so every log line names the same target.
        val target = client.currentTarget()
        val results = client.syncAll()
        // A missing category logs a null catalog and zero tools; missing rejections log zero.
        results.forEach { (key, outcome) ->
            val logger = SyncLog.tree
            logger.tag("ContentSync")
            val summary = outcome.summary
            val category = summary.category
            logger.log(
                "sync %s on %s: %s, catalog=%s tools=%d rejections=%d",
                key,
                target,
                outcome.state,
                category?.catalog,
                category?.tools()?.size ?: 0,
                summary.rejections?.size ?: 0
            )
        }
    }
}
