/*
 * Annotation allowed only on classes, with Kotlin's default runtime retention.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
public annotation class TypeAnnotation2()
