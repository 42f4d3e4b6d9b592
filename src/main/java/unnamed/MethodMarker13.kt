/*
 * Declares a source-retained function marker annotation, itself tagged experimental and with
 * Marker7.
 */
package unnamed

@Marker7
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
@ExperimentalAnnotation
public annotation class MethodMarker13
