/*
 * Marker annotation stored in class files but not visible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MetaMarker
public annotation class EnumEntries7
