/*
 * Experimental-API marker kept in class files but not visible at runtime.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
annotation class ApiMarker5
