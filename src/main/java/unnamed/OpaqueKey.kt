package unnamed

/**
 * Two keys are equal exactly when their key strings are equal.
 */
data class OpaqueKey(val key: String)
