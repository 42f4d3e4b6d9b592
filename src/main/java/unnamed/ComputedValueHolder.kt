/*
 * Wraps a function so each provide call runs it with the given measurer.
 */
package unnamed

internal data class ComputedValueHolder(
    val compute: (ComposeMeasurer) -> Any?,
) : ValueProvider8 {
    override fun provide(composeMeasurer: ComposeMeasurer): Any? =
        compute(composeMeasurer)
}
