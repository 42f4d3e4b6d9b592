package unnamed

/**
 * Source retention: the compiler drops this annotation, so nothing can read it at runtime.
 */
@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
@ExperimentalAnnotation
@Experimental2
public annotation class FieldAnnotation
