/*
 * Marker for classes and functions, kept in compiled output but not visible at runtime.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ApiMarker2
