/*
 * Marker annotation kept in binary output, documented, with an explicitly empty target list.
 */
package unnamed

import java.lang.annotation.Documented

@CacheMarker
@Documented
@Retention(AnnotationRetention.BINARY)
@Target()
@ExperimentalAnnotation
@SourceMarker
annotation class ClassMarker2()
