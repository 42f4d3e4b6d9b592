/*
 * Marker annotation for fields and functions, kept in compiled binaries but hidden from
 * reflection.
 */
package unnamed

@ExperimentalAnnotation
@Experimental2
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class FieldAndMethodTag
