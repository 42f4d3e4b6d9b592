/*
 * Declares a class-only annotation, kept in the compiled binary, that carries several marker
 * annotations.
 */
package unnamed

import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@EditorCacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@ExperimentalAnnotation
@AnnotationMarker
annotation class EditorToolMarker2
