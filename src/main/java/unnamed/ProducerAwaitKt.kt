/*
 * Suspends a producer coroutine until it is closed or cancelled, and runs the cleanup block once
 * on either path.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext

public suspend fun ProducerScope<*>.awaitClose(block: () -> Unit): Unit {
    val producer = this
    // Outside the producer's own context, the call reports an error and returns without waiting.
    if (coroutineContext[CoroutineKey2] !== producer) {
        CoroutineErrors.fail("awaitClose() can only be invoked from the producer context")
        return
    }
    try {
        suspendCancellableCoroutine<Unit> { cont -> producer.invokeOnClose(ResumeCallback(cont, 23)) }
    } catch (cause: Throwable) {
        // On cancellation or failure, the block runs before the cause is rethrown.
        block()
        throw cause
    }
    block()
}
