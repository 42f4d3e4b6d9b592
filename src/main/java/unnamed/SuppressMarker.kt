/*
 * Documented annotation kept at runtime, meta-annotated with CacheMarker and Experimental2, and
 * declared with an empty @Target list.
 */
package unnamed

@CacheMarker
@Experimental2
@Target
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SuppressMarker
