/*
 * Declares a function-only marker annotation kept in binaries but hidden from reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY) @Target(AnnotationTarget.FUNCTION)
@q3e @Experimental2 annotation class MethodRetainedMarker
