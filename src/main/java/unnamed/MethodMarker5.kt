/*
 * Runtime-visible experimental marker for functions and constructors only.
 */
package unnamed

@Experimental2
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class MethodMarker5
