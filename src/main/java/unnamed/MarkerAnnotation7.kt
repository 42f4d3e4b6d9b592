/*
 * Class marker kept in compiled classes, flagged experimental.
 */
package unnamed

@MetaMarker
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@ExperimentalAnnotation
annotation class MarkerAnnotation7()
