/*
 * Marker annotation for annotation classes only, kept in compiled output but not visible to
 * reflection.
 */
package unnamed

@Target(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@InternalMarker
annotation class AnnotationTypeMarker
