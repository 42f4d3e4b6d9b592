/*
 * Class annotation, meta-annotated with MetaMarker, readable by runtime reflection.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@MetaMarker()
@Retention(AnnotationRetention.RUNTIME)  annotation class TypeAnnotation6
