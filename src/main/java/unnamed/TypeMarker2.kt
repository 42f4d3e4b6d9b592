/*
 * Opt-in marker for classes, kept in class files but not visible at runtime.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@OptInMarker
@MetaAnnotation
public annotation class TypeMarker2
