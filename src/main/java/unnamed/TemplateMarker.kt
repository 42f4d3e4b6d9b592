/*
 * Documented annotation that is stored in compiled binaries but is not visible to runtime
 * reflection.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@Cache
annotation class TemplateMarker
