/*
 * A single-method callback for a WorkSpec and its ConstraintsState, so it can be passed as a
 * lambda.
 */
package unnamed

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec

fun interface WorkSpecListener {
    fun onWorkSpec(workSpec: WorkSpec, state: ConstraintsState)
}
