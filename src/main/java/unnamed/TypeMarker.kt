/*
 * Marker annotation for classes only, itself tagged ClassMarker, with binary retention.
 */
package unnamed

@ClassMarker
@Target(allowedTargets = [
    AnnotationTarget.CLASS,
])
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@InternalMarker
annotation class TypeMarker()
