/*
 * Runs one of six short coroutine bodies, chosen by caseIndex, each driven by one Boolean flag.
 * The bodies update an editor UI state, set a camera permission value, set a player's
 * playWhenReady, toggle RescheduleReceiver, react to the app moving to the foreground or
 * background, or handle a consent-form dismissal. invoke builds a fresh instance, binding the
 * target and the flag, then calls invokeSuspend once with a successful Unit result. No body
 * returns anything but Unit, so each call finishes in one pass. Cases 0, 3 and 4 take the flag
 * from the first argument, while 1, 2 and 5 copy it from the receiving instance.
 */
package unnamed

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.utils.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body shared by several callers; caseIndex selects which one runs.
@Suppress("UNCHECKED_CAST")
class MultiTaskSuspendLambda2(
    val caseIndex: Int, @JvmField val target: Any?, completion: Continuation<Any?>?, flag: Boolean,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Takes caseIndex last and always starts with flag false; callers that need another value set
     * flag after construction.
     */
    constructor(
        target: Any?, completion: Continuation<Any?>?, caseIndex: Int,
    ) : this(caseIndex, target, completion, false)

    /**
     * The single Boolean input that every case reads in invokeSuspend; it is mutable so that
     * create and invoke can set it after construction.
     */
    var flag = flag

    /**
     * For cases 0, 3 and 4, value must be a Boolean and becomes the flag. Cases 1, 2 and 5 ignore
     * value and copy this instance's flag. The target cast throws if its type does not match
     * caseIndex.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        val continuation = completion as Continuation<Any?>?
        return when (caseIndex) {
            0 -> MultiTaskSuspendLambda2(target as EditorViewModel, continuation, 0)
                .apply { this.flag = value as Boolean }

            1 -> MultiTaskSuspendLambda2(1, target as CameraViewModel, continuation, flag)
            2 -> MultiTaskSuspendLambda2(2, target as ExoPlayer, continuation, flag)
            3 -> MultiTaskSuspendLambda2(target as Context, continuation, 3).apply { this.flag = value as Boolean }
            4 -> MultiTaskSuspendLambda2(target as com.appodeal.ads.i4, continuation, 4)
                .apply { this.flag = value as Boolean }

            else -> MultiTaskSuspendLambda2(5, target as com.appodeal.consent.form.m, continuation, flag)
        }
    }

    /**
     * p1 is a Boolean for cases 0, 3 and 4 and a CoroutineScope otherwise, and p2 is the
     * completion. Every branch works on a new instance, so this one's flag is left unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
            0 -> (p1 as Boolean).let {
                (create(it, p2 as Continuation<*>) as MultiTaskSuspendLambda2).invokeSuspend(Result.success(Unit))
            }
            1 -> (p1 as CoroutineScope).let {
                (create(it, p2 as Continuation<*>) as MultiTaskSuspendLambda2).invokeSuspend(Result.success(Unit))
            }
            2 -> (p1 as CoroutineScope).let {
                (create(it, p2 as Continuation<*>) as MultiTaskSuspendLambda2).invokeSuspend(Result.success(Unit))
            }
            3 -> (p1 as Boolean).let {
                (create(it, p2 as Continuation<*>) as MultiTaskSuspendLambda2).invokeSuspend(Result.success(Unit))
            }
            4 -> (p1 as Boolean).let {
                MultiTaskSuspendLambda2(target as com.appodeal.ads.i4, p2 as Continuation<Any?>, 4)
                    .apply { this.flag = it }
                    .invokeSuspend(Result.success(Unit))
            }
            else -> (p1 as CoroutineScope).let {
                MultiTaskSuspendLambda2(5, target as com.appodeal.consent.form.m, p2 as Continuation<Any?>, flag)
                    .invokeSuspend(Result.success(Unit))
            }
        }

    /**
     * Each case reads flag before getOrThrow, which rethrows a failed result, so a failure skips
     * that case's work.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                val showPremiumPopup = flag
                result.getOrThrow()
                val vm = target as EditorViewModel
                vm.layoutCallback(showPremiumPopup)

                // Clearing isPremiumUser makes the preview below use tempImage instead of the
                // working copy.
                if (showPremiumPopup) {
                    vm.isPremiumUser = false
                }

                // True only when the config's enabled field is 1 and no popup is shown; for
                // example, enabled 1 with the popup shown gives false.
                var isAdsEnabled =
                    vm.serviceLocator.get<WatermarkSettingsConfig>().enabled == 1 && !showPremiumPopup

                val previewImage =
                    if (vm.isPremiumUser) vm.getWorkingCopy()
                        .let { BitmapConverter3.convert(it) } else vm.tempImage

                // Retry until the new state is stored atomically.
                val uiState = vm.uiState
                // If another writer changes the value between the read and compareAndSet, the loop
                // reads and copies again, so that writer's other fields survive. A null state
                // copies to null.
                while (true) {
                    val currentUiState: BannerUiState? = uiState.value
                    val newUiState =
                        currentUiState?.copy(
                            isLoading = false, isAdsEnabled = isAdsEnabled, imagePreviewState = previewImage
                        )
                    if (uiState.compareAndSet(currentUiState, newUiState)) {
                        break
                    }
                }
            }

            1 -> {
                val success = flag
                result.getOrThrow()
                val permissionGranted = (target as CameraViewModel).permissionGranted
                permissionGranted.value = success
            }

            // With the flag true, the player starts playback once it is ready; with false it stays
            // paused.
            2 -> {
                result.getOrThrow()
                (target as ExoPlayer).playWhenReady = flag
            }

            3 -> {
                val enabled = flag
                result.getOrThrow()
                // Passes the flag to setComponentEnabled for RescheduleReceiver on the given
                // Context.
                setComponentEnabled(target as Context, RescheduleReceiver::class.java, enabled)
            }

            4 -> {
                val isForeground = flag
                result.getOrThrow()
                logInternal(
                    "AdLifecycleTracker",
                    com.appodeal.ads.m0.p("Application state changed: foreground=", isForeground)
                )

                val tracker = target as com.appodeal.ads.i4
                if (isForeground) {
                    // Stores the time the app came to the foreground.
                    tracker.e = System.currentTimeMillis()
                    // getAndSet clears the marker atomically, so the resume work runs only once
                    // each time h has been set true, even with concurrent calls.
                    if ((tracker.h as AtomicBoolean).getAndSet(false)) {
                        Log.log("SDK", "Resume")
                        AppodealAnalytics.internalEvent(com.appodeal.ads.j(28))
                        (com.appodeal.ads.w0.i.value as List<*>).forEach { (it as com.appodeal.ads.v).y() }
                        CoroutineLauncher.launch(
                            tracker.b, null, null, com.appodeal.ads.c4(
                                tracker, null, 1
                            ), 3
                        )
                    }
                } else {
                    // Cancels the job from an earlier background change before launching a new
                    // one, so d holds only the latest job.
                    tracker.d?.cancel(null)
                    tracker.d = CoroutineLauncher.launch(
                        tracker.b, DispatcherHolder.dispatcher, null, com.appodeal.ads.c4(
                            tracker, null, 0
                        ), 2
                    )
                }
            }

            else -> {
                result.getOrThrow()
                val form = target as com.appodeal.consent.form.m
                com.facebook.appevents.h.j("[${form.b}] - onConsentFormDismissed called with result: $flag", null)
                // Order here is h_2.a(null), then form.d invoked with the flag, then m.d(form).
                form.h_2.a(null)
                form.d.invoke(flag)
                com.appodeal.consent.form.m.d(form)
            }
        }
        return Unit
    }
}
