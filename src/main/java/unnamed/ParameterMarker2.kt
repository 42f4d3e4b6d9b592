/*
 * Documented runtime marker for value parameters that also carries three other marker annotations.
 */
package unnamed

@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@ExperimentalAnnotation
@Experimental2
annotation class ParameterMarker2
