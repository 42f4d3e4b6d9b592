/*
 * Holds the suspend bodies that run after a delay: starting playback, hiding a header, failing a
 * pending await, checking a view's viewability, running a holder's timer and waiting for an image
 * uri. Each body waits first and then changes shared state or calls back into its owner.
 * checkViewAfterDelay is the only one that relaunches itself, starting a new round each intervalMs
 * until its pass count reaches maxChecks.
 */
package unnamed

import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Suspend bodies of the delayed coroutine actions. */
internal object DelayedActionSuspendLambda {

    /**
     * Playback starts only once the delay has ended and the coroutine was not cancelled during it.
     */
    suspend fun playAfterDelay(exo: ExoPlayer, delayMs: Long) {
        delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
        exo.playWhenReady = true
    }

    suspend fun hideAfterDelay(isHeaderVisible: ObservableState<Boolean>, delayMs: Long) {
        delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
        isHeaderVisible.value = false
    }

    /**
     * The total wait is split into delayMs minus 8 and then 8 ms; for example, 100 gives 92 then
     * 8. If no continuation is pending when the wait ends, nothing is resumed.
     */
    suspend fun timeoutAfter(awaiter: TimeoutAwaiter, delayMs: Long) {
        // Wait for the delay
        delay(delayMs - 8)

        // The last 8 ms are awaited separately before the pending continuation is failed.
        delay(8)

        // The pending continuation fails with an AwaitTimeoutException that carries the full
        // delayMs.
        awaiter.continuation?.resumeWith(Result.failure(AwaitTimeoutException(delayMs)))
    }

    /**
     * Runs one check round: if any condition is false the action stops, and if every condition
     * passes the round is counted toward maxChecks.
     */
    suspend fun checkViewAfterDelay(delayedAction: DelayedAction, delayMs: Long) {
        val tracker = delayedAction.tracker
        val scope = delayedAction.scope
        val request = delayedAction.request

        if (delayMs > 0) {
            delay(delayMs)
        }

        try {

            // A missing view cancels every child of the scope, so no later round runs.
            val view = delayedAction.viewRef?.get() as View?

            if (view == null) {
                scope.coroutineContext.cancelChildren()
                return
            }

            @Suppress("UNCHECKED_CAST")
            val conditions = request.conditions as ArrayList<ViewCondition>

            for (condition in conditions) {
                val isTrue = try {
                    condition.isMet(view)
                } catch (t: Throwable) {
                    // A condition that throws does not block the check.
                    continue
                }

                if (!isTrue) {
                    delayedAction.stop()
                    return
                }
            }

            val schedule = request.schedule

            val timesFired = delayedAction.checkCount

            // This is the number of passing rounds so far, not the number left; with maxChecks 3,
            // the third passing round gives 3 and finishes the check.
            val remainingFiresCount = timesFired.incrementAndGet()

            val limitReached = remainingFiresCount >= schedule.maxChecks

            if (limitReached) {
                val impression = request.impression

                val holderChecker = tracker.registry as ImpressionRegistry

                @Suppress("UNCHECKED_CAST")
                val activeActions = holderChecker.activeActions as CopyOnWriteArrayList<DelayedAction>

                // Removing the action under this contains test reports an impression at most once
                // for each action.
                if (activeActions.contains(delayedAction)) {
                    activeActions.remove(delayedAction)

                    val viewTracker = (holderChecker.owner as RegistryOwner).viewTracker as ViewabilityTracker

                    val coordinator = viewTracker.coordinator

                    coordinator.onImpressionChecked(impression)

                    if (impression.isViewable) {
                        // The compareAndSet lets onViewable fire only once for each tracker, while
                        // setViewable runs on every viewable impression.
                        if (viewTracker.viewableReported.compareAndSet(false, true)) {
                            coordinator.onViewable()
                        }
                        viewTracker.setViewable(true)
                    }
                }
            } else {
                val nextInterval = schedule.intervalMs
                if (nextInterval > 0) {
                    // Other children are cancelled first, so the relaunched round is the only
                    // check left scheduled.
                    scope.coroutineContext.cancelChildren()
                    scope.launch(Dispatchers.Main.immediate) { checkViewAfterDelay(delayedAction, nextInterval) }
                } else {
                    // An intervalMs of zero or less cannot schedule the next round. The error goes
                    // to the listener, and it goes to the coordinator only while the action is
                    // still registered.
                    val error = VisibilityCheckException("Can't schedule check - intervalMs must be greater than 0", 1)
                    delayedAction.errorListener.onError(error)

                    val impression = request.impression
                    val holderChecker = tracker.registry as ImpressionRegistry
                    @Suppress("UNCHECKED_CAST")
                    if ((holderChecker.activeActions as CopyOnWriteArrayList<DelayedAction>).contains(delayedAction)) {
                        ((holderChecker.owner as RegistryOwner).viewTracker as ViewabilityTracker)
                            .coordinator.onCheckFailed(impression, error)
                    }
                }
            }
        } catch (t: Throwable) {
            // A throw from any lookup or cast here stops the action.
            delayedAction.stop()
        }
    }

    /**
     * Runs the timer of [h] for [delayMs].
     */
    suspend fun awaitHolderDelay(h: DelayHolder, delayMs: Long) {
        h.timer.awaitMs(delayMs)
    }

    suspend fun awaitImageUri(owner: ImageEditorModel) {
        val started = SystemClock.elapsedRealtime()


        AppLogger.info("the original image uri is not ready yet, waiting")
        // Waits for the repository for up to 5000 ms.
        val uri = owner.imageRepository.awaitFrame(5_000L) as Uri
        val awaitedMs = SystemClock.elapsedRealtime() - started

        // An awaitFrame result equal to Uri.EMPTY counts as missing and opens the missing-image
        // dialog state. Any other uri goes on to initial sizing.
        if (uri == Uri.EMPTY) {
            AppLogger.warn("the original image uri is STILL MISSING after %d ms", awaitedMs)
            owner.dialogState.update { MissingImageState }
        }
        else {
            AppLogger.info("the original image uri is ready after %d ms", awaitedMs)
            owner.setupInitialSize()
        }
    }
}
