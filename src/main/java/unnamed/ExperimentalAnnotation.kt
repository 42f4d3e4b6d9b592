package unnamed

/**
 * Meta-annotation that the annotation classes of this package carry; it declares nothing.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class ExperimentalAnnotation
