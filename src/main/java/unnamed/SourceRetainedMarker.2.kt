package unnamed

/**
 * Source retention: the compiler discards it, so class files never contain it.
 */
@Retention(AnnotationRetention.SOURCE)
@ExperimentalAnnotation
annotation class SourceRetainedMarker
