/*
 * Suspending action that takes a FlingCalculator and a fling amount and returns a result.
 */
package unnamed

interface SuspendFloatAction {
    suspend fun apply(axis: FlingCalculator, flingAmount: Float): Any
}
