/*
 * A marker annotation that is documented and kept in binaries but is not visible to reflection.
 */
package unnamed

@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
public annotation class MetadataMarker
