/*
 * Brings a ListenableFuture's outcome into a coroutine. A cancelled future cancels the
 * continuation. Otherwise run() reads the value, resumes with success, or resumes with failure
 * using the cause inside an ExecutionException. Mode 0 retries Future.get() in its own loop, and
 * any other mode uses Guava's getUninterruptibly. Called before the future is done, either path
 * blocks the calling thread.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import com.google.common.util.concurrent.Uninterruptibles

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

/**
 * Resumes [continuation] with the outcome of [future] once the future is done.
 * Mode 0 waits for the value itself and restores the interrupt flag afterwards;
 * any other mode reads the value through [ResolvableFuture].
 */
class FutureResumeRunnable<T>(
    @JvmField val future: ListenableFuture<T>,
    @JvmField val continuation: CancellableContinuation<T>,
    @JvmField val mode: Int
) : Runnable {

    override fun run() {
        if (mode == 0) {
            // Checking first avoids get(), which would throw CancellationException for a cancelled
            // future.
            if (future.isCancelled) {
                continuation.cancel(null)
                return
            } else {
                try {
                    var interrupted = false
                    while (true) {
                        val value = try {
                            future.get()
                        } catch (interruption: InterruptedException) {
                            // The interrupt is remembered and get() is retried, so an interrupt
                            // never ends the wait.
                            interrupted = true
                            continue
                        } catch (throwable: Throwable) {
                            // The interrupt flag is restored before rethrowing. An
                            // ExecutionException is then caught below, and any other Throwable
                            // leaves run().
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                            throw throwable
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        continuation.resumeWith(Result.success(value))
                        return
                    }
                } catch (exception: ExecutionException) {
                    val cause = exception.cause
                    // The failure carries the underlying cause, not the ExecutionException
                    // wrapper.
                    continuation.resumeWith(Result.failure(cause!!))
                }
            }
        } else if (future.isCancelled) {
            continuation.cancel(null)
            return
        } else {
            try {
                // getUninterruptibly keeps waiting through interrupts and sets the thread's
                // interrupt flag again before returning.
                continuation.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future)))
            } catch (exception: ExecutionException) {
                val cause = exception.cause
                continuation.resumeWith(Result.failure(cause!!))
            }
        }
    }
}
