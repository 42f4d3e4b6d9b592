/*
 * Coroutine job that can also return the exception behind its cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

@InternalApi
public interface CancellableJob : Job {
    public fun cancellationCause(): CancellationException
}
