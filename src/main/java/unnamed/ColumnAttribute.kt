/*
 * Experimental annotation for fields and functions, holding integer collate and typeAffinity
 * values that both default to 1. BINARY retention keeps it in class files but hides it from
 * reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Experimental2
@ExperimentalAnnotation
public annotation class ColumnAttribute(
    val collate: Int = 1,
    val typeAffinity: Int = 1
) {
    @Retention(AnnotationRetention.BINARY)
    @ExperimentalAnnotation
    public annotation class EntityMarker

    @Retention(AnnotationRetention.BINARY)
    @ExperimentalAnnotation
    public annotation class ViewMarker
}
