/*
 * Class-only marker annotation, tagged with RuntimeTypeAnnotation and kept at runtime so
 * reflection can read it.
 */
package unnamed

@RuntimeTypeAnnotation
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
public annotation class RuntimeTypeMarker
