/*
 * Marker annotation kept at runtime, applicable only to annotation classes.
 */
package unnamed

@RuntimeMarker2
@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
@ExperimentalAnnotation
@Target2
annotation class RuntimeMarker6
