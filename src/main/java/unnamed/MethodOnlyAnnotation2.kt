/*
 * Function-only marker annotation kept only in source, not in compiled output.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
@AnnotationMarker
@TargetedMarker
annotation class MethodOnlyAnnotation2
