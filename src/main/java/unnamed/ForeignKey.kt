/*
 * Declares a binary-retained ForeignKey annotation whose onDelete and onUpdate codes both default
 * to 1, with a nested ForeignKeyRef marker.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target()
@ExperimentalAnnotation
@Experimental2
annotation class ForeignKey(
    val onDelete: Int = 1,
    val onUpdate: Int = 1
) {

    @Retention(AnnotationRetention.BINARY)
    @ExperimentalAnnotation
    annotation class ForeignKeyRef
}
