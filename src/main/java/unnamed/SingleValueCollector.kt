/*
 * Collector for single-element flow operations. Modes 0 and 1 store the first value and stop
 * collection by throwing `AbortException`. Other modes keep the first value and raise an error on
 * a second.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SingleValueCollector(
    val mode: Int,
    val holder: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0, 1 -> {
                holder.element = value
                throw AbortException(this)
            }

            else -> {
                // `NO_VALUE` marks an empty holder, so the caller must preset it.
                if (holder.element === Internals_jvmKt.NO_VALUE) {
                    holder.element = value
                } else {
                    Logger5.raise("Flow has more than one element")
                }
            }
        }
    }
}
