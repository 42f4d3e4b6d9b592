/*
 * Declares a binary-retained annotation, unseen by reflection, carrying two marker annotations.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@AnnotationMarker
annotation class RuntimeTag
