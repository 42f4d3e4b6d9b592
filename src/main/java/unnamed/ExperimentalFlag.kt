/*
 * Marker annotation kept in compiled classes but not visible to runtime reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
annotation class ExperimentalFlag
