/*
 * Declares a marker annotation meant to be applied only to other annotations.
 */
package unnamed

@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@ExperimentalAnnotation
@Experimental2
annotation class MarkerAnnotation9
