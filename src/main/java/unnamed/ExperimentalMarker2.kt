/*
 * Documented marker annotation kept only in source, discarded on compilation.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
internal annotation class ExperimentalMarker2
