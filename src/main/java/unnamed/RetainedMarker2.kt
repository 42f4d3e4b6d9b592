package unnamed

/**
 * Runtime retention keeps the marker visible to reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainedMarker2
