/*
 * Declares a memberless annotation that is kept only in source and marked with
 * ExperimentalAnnotation.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@ExperimentalAnnotation
public annotation class SourceOnlyAnnotation
