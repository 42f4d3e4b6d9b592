/*
 * Extends a coroutine Deferred with calls to complete or cancel it.
 */
package unnamed

import kotlinx.coroutines.Deferred

interface ProducerDeferred<T> : Deferred<T> {
    abstract fun completeWith(result: Any?): Boolean
    abstract fun cancelWith(cause: Throwable): Boolean
}
