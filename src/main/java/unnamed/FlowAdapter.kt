/*
 * Adapts one of several sources to a Flow, selected by kind. Kinds 0 to 3 and 7 forward collection
 * through a FlowCollectorWrapper, kinds 4 and 5 emit each element of an Iterable or Array in
 * order, kind 6 emits the source itself once, kind 8 collects a StateFlow through a
 * DispatchingCollector, and any other kind combines an array of flows.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FlowAdapter<T>(val source: Any, val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            0 -> (source as FlowSource<T?>).collect(FlowCollectorWrapper<T?>(collector, 0))
            1 -> (source as SharedSource<T?>).collect(FlowCollectorWrapper<T?>(collector, 1))
            2 -> (source as ChannelFlowSource<T?>).collect(FlowCollectorWrapper<T?>(collector, 2))
            3 -> (source as ReducingFlow<T?>).collect(FlowCollectorWrapper<T?>(collector, 3))
            4 -> {
                // Elements are cast to T without a check, so a wrong element type surfaces
                // downstream where the value is used rather than here.
                val iterator = (source as Iterable<*>).iterator()
                while (iterator.hasNext()) {
                    collector.emit(iterator.next() as T)
                }
            }
            5 -> {
                val array = source as Array<*>
                for (item in array) {
                    collector.emit(item as T)
                }
            }
            6 -> collector.emit(source as T)
            7 -> (source as MappingFlow<T?>).collect(FlowCollectorWrapper<T?>(collector, 8))
            // A new BooleanRef is created per collect call, so each collector gets its own flag.
            8 -> (source as StateFlow<T>).collect(DispatchingCollector(Ref.BooleanRef(), collector))
            else -> {
                // combines the latest values of all source flows
                val flows = source as Array<Flow<*>>
                FlowCombining.combineInto(FlowArrayFactory(flows, 17), CombineStep(3, 3, null), collector, flows)
            }
        }
    }
}
