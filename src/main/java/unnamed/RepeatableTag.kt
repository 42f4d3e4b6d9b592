/*
 * Repeatable class annotation kept in class files, not visible through reflection; several uses on
 * one class are gathered into the nested RepeatableTagContainer array.
 */
package unnamed

@JvmRepeatable(RepeatableTag.RepeatableTagContainer::class)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@Experimental
@ExperimentalBinaryCompatibilityValidatorApi
annotation class RepeatableTag {
    @Retention(AnnotationRetention.BINARY)
    @Target(AnnotationTarget.CLASS)
    @Experimental
    @ExperimentalBinaryCompatibilityValidatorApi
    annotation class RepeatableTagContainer(val value: Array<RepeatableTag>)
}
