/*
 * Declares a marker annotation kept at runtime and itself marked MetaAnnotation.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@MetaAnnotation
annotation class RetainedMarker
