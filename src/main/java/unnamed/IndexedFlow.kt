/*
 * Adapts a source flow into a Flow<Any> and delegates collection to a wrapper chosen by the
 * operation code given at construction. Codes 0 to 10 each map to a fixed wrapper mode, and every
 * other code falls back to mode 19. Only code 2 uses SwitchingFlowCollector, with a fresh
 * DetectionState and a private owner token, so an early stop can be caught there. Each collect
 * call builds new wrappers, so collections share no state.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndexedFlow<T>(
    private val flow: Flow<T>,
    private val operation: Int
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        when (operation) {
            0 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 4))
            }
            1 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 5))
            }
            2 -> {
                // Collection may stop early; only the stop raised for this owner is swallowed
                val sem = DetectionState(0)
                // A new token is made per collect call and compared by identity, so a stop raised
                // by any other collection still propagates.
                val idxOp = Any()
                try {
                    flow.collect(SwitchingFlowCollector(sem, collector, idxOp, 7))
                } catch (e: StopCollectionException) {
                    if (e.owner !== idxOp) throw e
                }
            }
            3 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 7))
            }
            4 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 9))
            }
            5 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 10))
            }
            6 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 12))
            }
            7 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 13))
            }
            8 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 14))
            }
            9 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 17))
            }
            10 -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 18))
            }
            else -> {
                flow.collect(FlowCollectorWrapper<T>(collector, 19))
            }
        }
    }
}
