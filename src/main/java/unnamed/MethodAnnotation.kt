/*
 * Marks functions only, and is listed in generated documentation. Binary retention keeps it in
 * compiled output but hides it from runtime reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@ApiMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@UsageMarker
@TargetMarker
@ToolingMarker
public annotation class MethodAnnotation
