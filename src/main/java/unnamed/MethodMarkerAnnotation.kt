/*
 * Function annotation stored in class files but invisible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@ExperimentalAnnotation
@ExperimentalFeature
public annotation class MethodMarkerAnnotation
