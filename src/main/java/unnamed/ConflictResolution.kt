/*
 * Function annotation holding an integer onConflict value, 3 by default.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION
)
public annotation class ConflictResolution(val onConflict: Int = 3)
