/*
 * This annotation matches CompileMarker: binary-retained, for classes and functions, with the same
 * two marker annotations.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@OptInMarker
@ExperimentalMarker
annotation class CompileMarker2
