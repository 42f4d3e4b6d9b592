/*
 * Marker annotation for classes, fields and functions, kept in compiled output but not visible to
 * reflection.
 */
package unnamed

@Target(allowedTargets = [
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
])
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@InternalMarker
annotation class TrackedMemberMarker()
