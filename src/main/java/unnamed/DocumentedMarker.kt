/*
 * Documented class annotation, kept at runtime so reflection can read it.
 */
package unnamed

import java.lang.annotation.Documented

@CacheMarker
@Documented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@ExperimentalAnnotation
@SourceMarker
annotation class DocumentedMarker()
