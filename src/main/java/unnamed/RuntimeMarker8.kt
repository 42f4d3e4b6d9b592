/*
 * Annotation kept at runtime so reflection can read it; it declares no target restriction.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker8
