/*
 * Declares composable stub methods for features. Each default body calls error, so any call that
 * is not overridden throws IllegalStateException at runtime.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Набор вспомогательных заглушек для фич.
 */

@RuntimeMarker8
interface FeatureStub {

    @Composable
    fun notImplemented(): Unit = error("The method is not implemented")

    @Composable
    fun notImplementedWithCallbacks(
        index: Int,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ): Unit =
        error("The method is not implemented")
}
