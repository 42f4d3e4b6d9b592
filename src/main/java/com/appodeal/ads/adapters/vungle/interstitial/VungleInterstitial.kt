/*
 * Loads a Vungle interstitial through an AdViewWrapper built on the resumed activity and plays it
 * on show if the wrapper reports it can play. The wrapper lives in interstitialAd from load until
 * onDestroy, so show only works after load has run.
 */
package com.appodeal.ads.adapters.vungle.interstitial

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.vungle.VungleAdUnitParams
import com.appodeal.ads.adapters.vungle.VungleFullscreenAdListener
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import unnamed.AdViewWrapper

class VungleInterstitial : UnifiedInterstitial<VungleAdUnitParams>() {

    @JvmField
    var interstitialAd: AdViewWrapper? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedInterstitialParams,
        adUnitParams: VungleAdUnitParams,
        callback: UnifiedInterstitialCallback,
    ) {
        // With no resumed activity, no wrapper is built and the load fails at once with an
        // internal error.
        val resumedActivity =
            contextProvider.resumedActivity ?: return callback.onAdLoadFailed(LoadingError.InternalError)
        AdViewWrapper(resumedActivity, adUnitParams.placementId).apply {
            adListener = VungleFullscreenAdListener(callback)
            load()
            // The wrapper is stored right after load() starts, so show may find it before loading
            // finishes; canPlayAd() guards that case.
            interstitialAd = this
        }
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        interstitialAd.run {
            // A null wrapper, or one that cannot play yet, reports a show error instead of
            // playing.
            if (this != null && canPlayAd()) {
                interstitialAd?.play()
            } else callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    override fun onDestroy() {
        // The listener holding the callback is detached before the wrapper reference is dropped.
        interstitialAd?.adListener = null
        interstitialAd = null
    }
}
