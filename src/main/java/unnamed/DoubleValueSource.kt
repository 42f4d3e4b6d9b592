/*
 * Adapts a read-only double to mutable Compose state: reads return doubleValue, and writes only
 * call refresh through notifyChanged by default.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DoubleState

interface DoubleValueSource : DoubleState, MutableState<Double> {
    override val doubleValue: Double

    override var value: Double
        get() = doubleValue
        set(value) {
            notifyChanged(value)
        }

    fun notifyChanged(value: Double) {
        refresh()
    }

    fun refresh()
}
