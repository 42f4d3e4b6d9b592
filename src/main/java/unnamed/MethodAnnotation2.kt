/*
 * Function-only annotation kept in compiled class files but not visible to reflection.
 */
package unnamed

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class MethodAnnotation2()
