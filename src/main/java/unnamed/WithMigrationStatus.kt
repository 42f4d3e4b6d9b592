package unnamed

/**
 * Equality and hash cover both the qualifier and the warning flag.
 */
internal data class WithMigrationStatus(val qualifier: Any?, val isForWarningOnly: Boolean)
