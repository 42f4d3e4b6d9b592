/*
 * Marker annotation kept in class files but not visible through runtime reflection, itself tagged
 * with MetaMarker.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MetaMarker
annotation class PlatformMarker
