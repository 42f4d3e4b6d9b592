/*
 * Marker annotation that is kept in compiled class files but hidden from runtime reflection, and
 * that carries MetaAnnotation and MarkerQualifier.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MetaAnnotation
@MarkerQualifier
annotation class MarkerAnnotation6
