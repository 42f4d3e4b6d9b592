/*
 * Contract for banner, interstitial and rewarded-video ads, each exposed through its own
 * observable state flow. Each ad type has an init call before its show calls, and every call takes
 * the host activity. Interstitial and rewarded-video shows are keyed by a trigger type and report
 * closing through a listener, which is optional only for interstitials.
 */
package com.telvivo.m2.advertisement

import android.app.Activity
import android.util.Size
import com.telvivo.m2.core_utils.WindowHelper
import kotlinx.coroutines.flow.StateFlow

interface AdsManager {

    val bannerState: StateFlow<AdsBannerState>
    val interstitialState: StateFlow<AdsInterstitialState>
    val rewardedVideoState: StateFlow<AdsRewardedVideoState>

    fun initBanner(activity: Activity)
    fun showBanner(activity: Activity)
    fun hideBanner(activity: Activity)

    fun initInterstitial(activity: Activity)
    fun canNextInterstitialShow(triggerType: AdsInterstitialTriggerType): Boolean
    fun showInterstitialIfNecessary(activity: Activity, triggerType: AdsInterstitialTriggerType, adsListener: AdsListener?)

    fun initRewardedVideo(activity: Activity)
    fun showRewardedVideo(activity: Activity, triggerType: AdsInterstitialTriggerType, adsListener: AdsListener)
    fun clear()

    companion object {
        // Companion values are computed once, when the companion is first loaded, giving a 320 by
        // 50 dp bottom banner size in pixels.
        val BANNER_BOTTOM_HEIGHT_PIXELS = WindowHelper.dpToPx(50)
        val BANNER_BOTTOM_HEIGHT = Size(WindowHelper.dpToPx(320), BANNER_BOTTOM_HEIGHT_PIXELS)
    }
}
