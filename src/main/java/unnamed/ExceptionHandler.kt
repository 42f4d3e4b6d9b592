/*
 * A coroutine context element that receives exceptions together with their context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface ExceptionHandler : CoroutineContext.Element {
    public fun handleException(context: CoroutineContext, exception: Throwable)
}
