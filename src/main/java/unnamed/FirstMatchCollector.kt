/*
 * Collects a flow until the predicate accepts a value, stores that value in result, then throws
 * StopCollectionException carrying this collector to end collection.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class FirstMatchCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val result: Ref.ObjectRef<T>,
    val kind: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            result.element = value
            throw StopCollectionException(this)
        }
    }
}
