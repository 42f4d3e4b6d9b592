/*
 * Compose state holding a Long, whose boxed value property reads and writes longValue.
 */
package unnamed

import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState

public interface LongProperty : LongState, MutableState<Long> {
    public override var longValue: Long

    public override var value: Long
        get() = this.longValue
        set(newValue) {
            this.longValue = newValue
        }
}
