package unnamed

/**
 * Kept in compiled class files but not visible through runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
annotation class ClassRetainedMarker
