/*
 * Marker for parameters and types; it has SOURCE retention, so it is dropped from compiled output.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@ExperimentalAnnotation
@SourceMarker
annotation class ParameterTypeMarker()
