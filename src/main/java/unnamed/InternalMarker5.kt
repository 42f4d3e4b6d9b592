/*
 * Its target list is empty, so it cannot be applied anywhere; it is kept in class files only.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target()
public annotation class InternalMarker5
