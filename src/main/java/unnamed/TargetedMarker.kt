package unnamed

/**
 * Source-only opt-in marker for functions and their parameters.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@OptInRequired
@TargetedApi
annotation class TargetedMarker
