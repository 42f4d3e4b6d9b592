/*
 * Drives a pausable waiter and a frame clock from lifecycle events. Create launches a block, start
 * opens the clock's latch and unpauses the waiter, stop pauses the waiter, and destroy cancels it.
 * State changes happen under the latch's and the waiter's locks, while the waiter's continuation
 * is resumed only after its lock is released.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class LifecycleResumeObserver(
    val scope: ContextScope,
    val frameClock: PausableClock?,
    val waiter: JobBoundStateFlow,
    val resultRef: Ref.ObjectRef<Any?>
) : LifecycleEventObserver {

    override fun onStateChanged(xw: LifecycleOwner, kw: Lifecycle.Event) {
        when (kw) {
            Lifecycle.Event.ON_CREATE -> {
                // UNDISPATCHED runs the block on the current thread until its first suspension, so
                // it starts inside this ON_CREATE callback.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = ObserverLaunchBlock(resultRef, waiter, xw, this, null, 0)
                )
            }

            Lifecycle.Event.ON_START -> {
                frameClock?.let { clock ->
                    // Opens the clock's latch and resumes everyone waiting on it
                    val latch = clock.latch
                    synchronized(latch.lock) {
                        val isOpen = synchronized(latch.lock) { latch.isOpen }
                        if (!isOpen) {
                            val awaiters = latch.awaiters
                            // Swapping in the spare list lets new awaiters register on an empty
                            // list while the captured ones are resumed and then cleared for reuse.
                            latch.awaiters = latch.spareList
                            latch.spareList = awaiters
                            latch.isOpen = true
                            for (i in 0 until awaiters.size) {
                                awaiters[i].resume(Unit)
                            }
                            awaiters.clear()
                        }
                    }
                }
                // Captured under stateLock but resumed after leaving it, so resumed code never
                // runs while holding the lock.
                var continuation: CancellableContinuation<Unit>? = null
                synchronized(waiter.stateLock) {
                    if (waiter.isPaused) {
                        waiter.isPaused = false
                        continuation = waiter.nextAwaiter()
                    }
                }
                continuation?.resume(Unit)
            }

            Lifecycle.Event.ON_STOP -> {
                synchronized(waiter.stateLock) {
                    waiter.isPaused = true
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Cancelling on destroy ends any remaining waits once the owner is gone.
                waiter.cancel()
            }

            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_ANY -> Unit
        }
    }
}
