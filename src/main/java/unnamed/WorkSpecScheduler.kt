/*
 * Turns a source spec into a channel flow source and checks whether a work spec can be scheduled.
 */
package unnamed

import androidx.work.impl.model.WorkSpec

interface WorkSpecScheduler {
    fun toSource(spec: SourceSpec): ChannelFlowSource

    fun canSchedule(spec: WorkSpec): Boolean
}
