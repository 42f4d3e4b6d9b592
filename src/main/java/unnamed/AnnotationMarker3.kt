/*
 * Declares a meta-annotation, kept in binary output, usable only on annotation classes.
 */
package unnamed

@ExperimentalInterface3
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
@ElementMarker
@MetaMarker
annotation class AnnotationMarker3
