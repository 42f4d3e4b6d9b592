/*
 * Produces a T from the ComposeMeasurer that the caller passes in.
 */
package unnamed

interface ValueProvider8<T> {
    fun provide(measurer: ComposeMeasurer): T
}
