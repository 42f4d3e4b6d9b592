/*
 * Marker for fields, recorded in class files but invisible to runtime reflection.
 */
package unnamed

@CacheMarker
@ExperimentalAnnotation
@MustBeDocumented
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
@Experimental2
annotation class FieldAnnotation
