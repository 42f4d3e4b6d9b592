/*
 * Drops the first skipCount values it receives, counting them in a shared holder, then forwards
 * every later value downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class SampledFlowCollector(
    private val counter: Holder2,
    private val skipCount: Int,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val count = counter.count
        // With skipCount 2, the first two values are dropped and forwarding starts with the third.
        // With 0 or below, every value is forwarded. The count stops rising once it reaches
        // skipCount.
        if (count < skipCount) {
            counter.count = count + 1
        } else {
            downstream.emit(value)
        }
    }
}
