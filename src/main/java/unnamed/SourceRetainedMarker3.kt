package unnamed

/**
 * Opt-in marker that is kept in source only.
 */
@Retention(AnnotationRetention.SOURCE)
@OptInRequired
annotation class SourceRetainedMarker3
