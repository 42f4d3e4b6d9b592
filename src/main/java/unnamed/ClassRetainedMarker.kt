package unnamed

/**
 * Kept in the class file but not visible through reflection.
 */
@Retention(AnnotationRetention.BINARY)
@q3e annotation class ClassRetainedMarker
