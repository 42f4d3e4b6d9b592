package unnamed

/**
 * Opt-in marker; binary retention keeps it visible to compiled callers.
 */
@RequiresOptIn
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@ExperimentalApi
annotation class ExperimentMarker
