/*
 * Holds four untyped arguments and runs one of two deferred actions on them, chosen by lambdaId:
 * installing the AI beauty grid, or starting to load a fullscreen interstitial ad.
 */
package com.telvivo.m2.opengl.view

import android.app.Activity
import android.graphics.Bitmap

import com.amazon.device.ads.DTBAdInterstitial
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectType
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData

import io.bidmachine.ContextProvider
import io.bidmachine.ads.networks.amazon.AmazonFullscreenAd
import io.bidmachine.ads.networks.amazon.AmazonParams
import io.bidmachine.core.Logger
import io.bidmachine.unified.UnifiedAdCallback
import io.bidmachine.unified.UnifiedFullscreenAdCallback
import io.bidmachine.utils.BMError

/**
 * Runnable shared by two deferred actions, chosen by [lambdaId]:
 * 0 applies the AI beauty grid, any other value loads an Amazon fullscreen ad.
 */
class BaseSurfaceViewRunnable(
    @JvmField val target: Any?,
    @JvmField val firstArgument: Any?,
    @JvmField val secondArgument: Any?,
    @JvmField val thirdArgument: Any?,
    @JvmField val lambdaId: Int,
) : Runnable {

    /**
     * Arguments are cast only when run executes. In the ad branch the casts sit outside the try,
     * so a wrong type throws ClassCastException out of run instead of reaching the callback.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (lambdaId) {
            0 -> BaseSurfaceView.applyAiBeautyGrid(
                target as MainSurfaceView,
                firstArgument as Bitmap,
                secondArgument as Set<AiBeautyDetectType>,
                thirdArgument as AiBeautyDetectedData
            )
            else -> {
                val fullscreenAd = target as AmazonFullscreenAd
                val contextProvider = firstArgument as ContextProvider
                val callback: UnifiedAdCallback = secondArgument as UnifiedFullscreenAdCallback
                val partnerParams = thirdArgument as AmazonParams
                try {
                    val activity: Activity? = contextProvider.activity
                    // With no activity, the load is reported as failed and nothing is fetched.
                    if (activity == null) {
                        callback.onAdLoadFailed(BMError.internal("Activity is null"))
                        return
                    }
                    // The listener wrapping the callback is stored on the ad and given to the
                    // interstitial, which is also stored before fetchAd starts the request with
                    // the bid info.
                    fullscreenAd.listener = AmazonFullscreenAd.Listener(callback)
                    val dtbAdInterstitial = DTBAdInterstitial(activity, fullscreenAd.listener)
                    fullscreenAd.dtbAdInterstitial = dtbAdInterstitial
                    dtbAdInterstitial.fetchAd(partnerParams.bidInfo)
                } catch (th: Throwable) {
                    Logger.w(th)
                    callback.onAdLoadFailed(BMError.throwable("Exception loading Amazon fullscreen object", th))
                }
            }
        }
    }
}
