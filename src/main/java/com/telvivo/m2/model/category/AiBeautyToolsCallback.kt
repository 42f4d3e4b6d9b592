/*
 * Turns inline-install outcomes and remote errors into side effects. InlineInstallOutcomeCallback
 * compares each outcome with j.c.b, j.a.b and j.b.b. Each match logs a message and, when the
 * launcher's f is non-null, records a "store_launch_complete" count event tagged with a matching
 * result. The j.c.b outcome also fires a one-time call for the load id, gated by the launcher's g
 * flag. AiBeautyToolsCallback only hands each RemoteError to the function it wraps.
 */
package com.telvivo.m2.model.category

import com.moloco.sdk.acm.CountEvent
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.service_locator.a
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j
import com.telvivo.m2.network.exception.RemoteError

/**
 * @brief Handles the outcome of an inline install launched by [h].
 */
class InlineInstallOutcomeCallback(
    private val launcher: h,
) : Function1<j, Unit> {

    override fun invoke(outcome: j) {
        // May be null. Each branch then still logs but skips recording the event.
        val metricsRecorder = launcher.f
        if (outcome == j.c.b) {
            MolocoLogger.info("InlineInstallLauncher", "click_inline_halfsheet_shown")

            if (metricsRecorder != null) {
                val event = CountEvent("store_launch_complete")
                event.withTag("result", "click_inline_halfsheet_shown")
                metricsRecorder.recordCountEvent(event)
            }

            // Only the first j.c.b outcome on a launcher can flip g from false to true, so later
            // ones only log "already fired". The flag stays set even when d_3.b is null, so that
            // load id is never fired later.
            if (launcher.g.compareAndSet(false, true)) {
                launcher.d_3.b?.also { loadId ->
                    // Only fire this event once
                    a.i.c().a(loadId)
                    MolocoLogger.info("InlineInstallLauncher", "inline_install_success fire this event once: $loadId")
                }
            } else {
                MolocoLogger.info("InlineInstallLauncher", "inline_install_success already fired")
            }
        } else if (outcome == j.a.b) {
            MolocoLogger.info("InlineInstallLauncher", "click_inline_fullsheet_shown")

            if (metricsRecorder != null) {
                val event = CountEvent("store_launch_complete")
                event.withTag("result", "click_inline_fullsheet_shown")
                metricsRecorder.recordCountEvent(event)
            }
        } else if (outcome == j.b.b) {
            MolocoLogger.info("InlineInstallLauncher", "click_inline_fallback_shown")

            if (metricsRecorder != null) {
                val event = CountEvent("store_launch_complete")
                event.withTag("result", "click_inline_fallback_shown")
                metricsRecorder.recordCountEvent(event)
            }
        } else {
            // Any outcome other than the three compared above ends here with an exception.
            throw NoWhenBranchMatchedException()
        }
    }
}


/**
 * @brief Forwards a remote error to the wrapped callback.
 */
class AiBeautyToolsCallback(
    private val onError: Function1<RemoteError, Unit>,
) : Function1<RemoteError, Unit> {

    override fun invoke(error: RemoteError) {
        onError(error)
    }

}
