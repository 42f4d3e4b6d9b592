package unnamed

/**
 * Opt-in marker that is kept in the class files.
 */
@Retention(AnnotationRetention.BINARY)
@OptInRequired
@DocumentedApi
annotation class ClassRetainedMarker2
