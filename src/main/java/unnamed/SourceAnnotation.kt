/*
 * Declares a memberless experimental marker annotation that is discarded after compilation.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@ExperimentalAnnotation
annotation class SourceAnnotation
