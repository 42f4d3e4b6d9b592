/*
 * Meta-annotation for annotation classes, kept in class files but not visible to reflection.
 */
package unnamed

@MarkerAnnotation
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@Experimental2
annotation class JvmMarkerAnnotation
