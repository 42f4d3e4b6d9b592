/*
 * Declares a class-only marker annotation, retained at source level only.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@ExperimentalAnnotation
@AnnotationMarker
public annotation class SourceOnlyMarker2
