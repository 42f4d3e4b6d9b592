/*
 * Meta-annotation that can be applied only to annotation classes, and is kept in compiled
 * binaries.
 */
package unnamed

@Cache
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@ExperimentalAnnotation
@NativeAnnotation
annotation class ElementMarker
