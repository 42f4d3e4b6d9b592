/*
 * Marker for functions, stored in binary output but not visible to reflection.
 */
package unnamed

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class MethodOnlyAnnotation()
