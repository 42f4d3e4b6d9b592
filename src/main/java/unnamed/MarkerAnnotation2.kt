/*
 * Binary-retained, documented marker annotation that carries the CacheMarker and KeepMarker
 * meta-annotations.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@CacheMarker
@KeepMarker
annotation class MarkerAnnotation2
