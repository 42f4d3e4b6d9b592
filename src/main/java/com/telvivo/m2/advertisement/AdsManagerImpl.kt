/*
 * Wraps the Appodeal SDK for a bottom banner, interstitials and rewarded videos, and exposes each
 * format's lifecycle as a StateFlow that the init methods, show methods and SDK callbacks update.
 * Each init method starts SDK initialization only when its format is not already in use, then
 * installs that format's callbacks inside the initialization completion block. Interstitials are
 * limited by a per-trigger counter built from the constructor pairs, so most triggers display an
 * ad only every Nth counted call. Listeners passed to the show methods are stored, called on close
 * and then dropped, and clear() resets the banner and interstitial parts.
 */
package com.telvivo.m2.advertisement

import android.app.Activity
import android.util.Log
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.AdsEvents.AdsView
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each triggersConfigs pair gives a trigger type and how many counted show calls it takes before
 * an interstitial is displayed for it.
 */
internal class AdsManagerImpl(
    private val analyticsManager: AnalyticsManager,
    private val logManager: LogManager,
    vararg triggersConfigs: Pair<AdsInterstitialTriggerType, Int>,
) : AdsManager {

    /**
     * Only this class writes the mutable flows; each public getter returns a read-only view of the
     * matching flow.
     */
    private val _bannerState =
        MutableStateFlow<AdsBannerState>(value = AdsBannerState.Default)
    override val bannerState: StateFlow<AdsBannerState>
        get() = _bannerState.asStateFlow()

    private val _interstitialState =
        MutableStateFlow<AdsInterstitialState>(value = AdsInterstitialState.Default)
    override val interstitialState: StateFlow<AdsInterstitialState>
        get() = _interstitialState.asStateFlow()

    private val _rewardedVideoState =
        MutableStateFlow<AdsRewardedVideoState>(value = AdsRewardedVideoState.Default)

    override val rewardedVideoState: StateFlow<AdsRewardedVideoState>
        get() = _rewardedVideoState.asStateFlow()

    /**
     * With duplicate trigger types in triggersConfigs, the map keeps the last pair.
     */
    private val triggersCounter = AdsInterstitialTriggersCounter(
        configs = linkedMapOf(*triggersConfigs),
    )

    /**
     * Set only when a show call actually displays an ad, and cleared in the matching close
     * callback, so a later close cannot call an older listener again.
     */
    private var interstitialListener: AdsListener? = null
    private var rewardedVideoListener: AdsListener? = null

    // The watermark removal trigger always allows an interstitial; other triggers fire
    // only when the next count reaches the configured value.
    override fun canNextInterstitialShow(type: AdsInterstitialTriggerType): Boolean =
        (Appodeal.isInitialized(Appodeal.INTERSTITIAL)
                && Appodeal.isLoaded(Appodeal.INTERSTITIAL)
                && Appodeal.canShow(Appodeal.INTERSTITIAL))
                && (type == AdsInterstitialTriggerType.REMOVE_WATERMARK
                || (triggersCounter.counter[type] ?: 0) + 1 == triggersCounter.configs[type])

    /**
     * Returns the banner and interstitial states to Default, which lets their init methods run
     * again; the rewarded video state, callbacks and listener-independent SDK state for it are not
     * touched here.
     */
    override fun clear() {
        firstBannerShowActivity = null
        interstitialListener = null
        rewardedVideoListener = null
        Appodeal.setBannerCallbacks(null)
        Appodeal.destroy(Appodeal.BANNER_BOTTOM)
        Appodeal.setInterstitialCallbacks(null)
        Appodeal.destroy(Appodeal.INTERSTITIAL)
        _bannerState.update {
            AdsBannerState.Default
        }
        _interstitialState.update {
            AdsInterstitialState.Default
        }
    }

    /**
     * Dropping firstBannerShowActivity stops a pending first-load auto-show from showing the
     * banner again after it was hidden.
     */
    override fun hideBanner(activity: Activity) {
        firstBannerShowActivity = null
        Appodeal.hide(activity, Appodeal.BANNER_BOTTOM)
        _bannerState.update {
            AdsBannerState.Hidden
        }
    }

    /**
     * Stays true until onBannerShown fires and is set back to true on each SDK initialization;
     * while true, onBannerLoaded shows the banner in firstBannerShowActivity.
     */
    private var firstBannerNotShown = true
    /**
     * The activity waiting for the first banner load; set by initBanner or by showBanner when the
     * banner cannot show yet, and nulled after the auto-show attempt, on hide and on clear.
     */
    private var firstBannerShowActivity: Activity? = null
    override fun initBanner(activity: Activity) {
        if (!bannerState.isBannerDefaultOrNotInitialized()) return
        // When the SDK already has the banner initialized, only the state changes and no new
        // callbacks are installed.
        if (Appodeal.isInitialized(Appodeal.BANNER_BOTTOM)) {
            _bannerState.update { AdsBannerState.Initialized }
        } else {
            firstBannerShowActivity = activity
            Appodeal.setUseSafeArea(false)
            Appodeal.initialize(
                activity,
                "YOUR_APPODEAL_APP_KEY",
                Appodeal.BANNER_BOTTOM) { list ->
                _bannerState.update { AdsBannerState.Initialized }
                firstBannerNotShown = true
                Appodeal.setBannerCallbacks(object : BannerCallbacks {

                    override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                        // Only loads that arrive before the first onBannerShown display the banner
                        // here; after that, loads do nothing in this callback.
                        if (firstBannerNotShown && Appodeal.canShow(Appodeal.BANNER_BOTTOM)) {
                            firstBannerShowActivity?.let { activity ->
                                Appodeal.show(activity, Appodeal.BANNER_BOTTOM)
                            }
                            // Nulled even when no show happened, so the activity is not held after
                            // the first auto-show attempt.
                            firstBannerShowActivity = null
                        }
                    }

                    override fun onBannerFailedToLoad() {
                        Log.w(TAG, "Appodeal Banner loading failed")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Banner loading failed"))
                    }

                    override fun onBannerShown() {
                        firstBannerNotShown = false
                        _bannerState.update { AdsBannerState.Shown }
                    }

                    override fun onBannerClicked() {}

                    override fun onBannerShowFailed() {
                        Log.w(TAG, "Appodeal Banner showing failed")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Banner showing failed"))
                    }

                    override fun onBannerExpired() {
                        Log.w(TAG, "Appodeal Banner expired")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Banner expired"))
                    }
                })
                // A non-empty error list overrides the Initialized state set earlier in this
                // block, so the banner ends as NotInitialized.
                if (!list.isNullOrEmpty()) {
                    val message = "Appodeal.BANNER_BOTTOM initialization failed: ${
                        list.joinToString()
                    }"
                    Log.e(TAG, message)
                    logManager.addTextToLastLog(LogData.Error(message, null))
                    _bannerState.update { AdsBannerState.NotInitialized }
                }
            }
        }
    }

    override fun initInterstitial(activity: Activity) {
        // Initialization runs only from Default or NotInitialized; onInterstitialLoaded also sets
        // NotInitialized when a loaded ad cannot be shown, so that case lets this method run
        // again.
        if (
            interstitialState.value !is AdsInterstitialState.Default
            && interstitialState.value !is AdsInterstitialState.NotInitialized
        ) {
            return
        }
        if (Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
            _interstitialState.update { AdsInterstitialState.Initialized }
        } else {
            Appodeal.initialize(
                activity,
                "YOUR_APPODEAL_APP_KEY",
                Appodeal.INTERSTITIAL) { list ->
                Appodeal.muteVideosIfCallsMuted(true)
                // The state becomes Initialized even when the error list below is non-empty; for
                // interstitials those errors are only logged.
                _interstitialState.update { AdsInterstitialState.Initialized }
                Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {

                    // Loaded is reported only when the SDK also allows showing; otherwise the
                    // state drops to NotInitialized.
                    override fun onInterstitialLoaded(isPrecache: Boolean) {
                        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                            _interstitialState.update { AdsInterstitialState.Loaded }
                        } else {
                            _interstitialState.update { AdsInterstitialState.NotInitialized }
                        }
                    }

                    override fun onInterstitialFailedToLoad() {
                        Log.w(TAG, "Appodeal Interstitial loading failed")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Interstitial loading failed"))
                    }

                    override fun onInterstitialClicked() {}

                    override fun onInterstitialShown() {
                        _interstitialState.update { AdsInterstitialState.Shown }
                    }

                    override fun onInterstitialShowFailed() {
                        Log.w(TAG, "Appodeal Interstitial showing failed")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Interstitial showing failed"))
                    }

                    // Calls the listener stored by showInterstitialIfNecessary and then drops it,
                    // so each stored listener fires at most once.
                    override fun onInterstitialClosed() {
                        interstitialListener?.onClosed()
                        interstitialListener = null
                    }

                    override fun onInterstitialExpired() {}
                })
                if (!list.isNullOrEmpty()) {
                    val message = "Appodeal.INTERSTITIAL initialization failed: ${
                        list.joinToString()
                    }"
                    Log.e(TAG, message)
                    logManager.addTextToLastLog(LogData.Error(message, null))
                }
            }
        }
    }

    override fun initRewardedVideo(activity: Activity) {
        // Same guard as initInterstitial: only Default or NotInitialized may start initialization.
        if (
            rewardedVideoState.value !is AdsRewardedVideoState.Default
            && rewardedVideoState.value !is AdsRewardedVideoState.NotInitialized
        ) {
            return
        }
        if (Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)) {
            _rewardedVideoState.update { AdsRewardedVideoState.Initialized }
        } else {
            Appodeal.initialize(
                activity,
                "YOUR_APPODEAL_APP_KEY",
                Appodeal.REWARDED_VIDEO) { list ->
                Appodeal.muteVideosIfCallsMuted(true)
                // As with interstitials, initialization errors below are logged but leave the
                // state at Initialized.
                _rewardedVideoState.update { AdsRewardedVideoState.Initialized }
                Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
                    override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                        // A loaded video that the SDK will not show moves the state to
                        // NotInitialized, which reopens initRewardedVideo.
                        if (Appodeal.canShow(Appodeal.REWARDED_VIDEO)) {
                            _rewardedVideoState.update { AdsRewardedVideoState.Loaded }
                        } else {
                            _rewardedVideoState.update { AdsRewardedVideoState.NotInitialized }
                        }
                    }

                    override fun onRewardedVideoFailedToLoad() {
                        Log.w(TAG, "Appodeal Rewarded Video loading failed")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Rewarded Video loading failed"))
                    }

                    override fun onRewardedVideoShown() {
                        _rewardedVideoState.update { AdsRewardedVideoState.Shown }
                    }

                    override fun onRewardedVideoClicked() {}

                    override fun onRewardedVideoFinished(amount: Double, currency: String) {}

                    override fun onRewardedVideoShowFailed() {
                        Log.w(TAG, "Appodeal Rewarded Video showing failed")
                        logManager.addTextToLastLog(LogData.Warning("Appodeal Rewarded Video showing failed"))
                    }

                    // The listener is called whether or not the video finished; the finished flag
                    // is not passed on.
                    override fun onRewardedVideoClosed(finished: Boolean) {
                        rewardedVideoListener?.onClosed()
                        rewardedVideoListener = null
                    }

                    override fun onRewardedVideoExpired() {}
                })
                if (!list.isNullOrEmpty()) {
                    val message = "Appodeal.REWARDED_VIDEO initialization failed: ${
                        list.joinToString()
                    }"
                    Log.e(TAG, message)
                    logManager.addTextToLastLog(LogData.Error(message, null))
                }
            }
        }
    }

    /**
     * When the banner cannot show yet, the activity is stored so onBannerLoaded shows the banner
     * there, provided no banner has been shown since initialization.
     */
    override fun showBanner(activity: Activity) {
        if (Appodeal.isInitialized(Appodeal.BANNER_BOTTOM)
            && Appodeal.canShow(Appodeal.BANNER_BOTTOM)
        ) {
            // The state becomes Shown only when show returns true; onBannerShown also sets Shown.
            if (Appodeal.show(activity, Appodeal.BANNER_BOTTOM)) {
                _bannerState.update {
                    AdsBannerState.Shown
                }
            }
        } else {
            firstBannerShowActivity = activity
        }
    }

    /**
     * When the SDK is not ready the method returns before counting, so calls made while no ad is
     * loaded never advance a trigger's count.
     */
    override fun showInterstitialIfNecessary(
        activity: Activity,
        type: AdsInterstitialTriggerType,
        interstitialListener: AdsListener?,
    ) {
        if (Appodeal.isInitialized(Appodeal.INTERSTITIAL)
            && Appodeal.isLoaded(Appodeal.INTERSTITIAL)
            && Appodeal.canShow(Appodeal.INTERSTITIAL)
        ) {
            // The map is changed in place, so counts persist across calls and
            // canNextInterstitialShow reads the same values.
            val counter = triggersCounter.counter
            // Count this trigger and show once it reaches the configured value.
            val shouldShow = if (type == AdsInterstitialTriggerType.REMOVE_WATERMARK) {
                true
            } else {
                // A type with no entry in configs compares the count with null, so it never shows.
                // With a config of 3, the third counted call shows the ad. The count goes back to
                // zero when it matches, so every third counted call shows the ad.
                counter[type] = (counter[type] ?: 0) + 1
                (counter[type] == triggersCounter.configs[type]).also { if (it) counter[type] = 0 }
            }
            if (shouldShow) {
                // Stored before show so onInterstitialClosed can find it; a call that does not
                // show leaves any earlier listener in place and never calls the one passed in.
                this.interstitialListener = interstitialListener
                Appodeal.show(activity, Appodeal.INTERSTITIAL)
                // The view event is logged as soon as show is requested, without waiting for
                // onInterstitialShown or checking the show result.
                val event = AdsView(type.sourceName, isInterstitial = true)
                analyticsManager.logEvent(event)
            }
        }
    }

    /**
     * No trigger counting happens here; type only names the source in the analytics event.
     */
    override fun showRewardedVideo(
        activity: Activity,
        type: AdsInterstitialTriggerType,
        listener: AdsListener,
    ) {
        // When the video is not initialized, loaded and showable, nothing happens and the listener
        // is never called.
        if (Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)
            && Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)
            && Appodeal.canShow(Appodeal.REWARDED_VIDEO)
        ) {
            // Replaces any earlier rewarded listener, which then will not be called;
            // onRewardedVideoClosed clears it after use.
            rewardedVideoListener = listener
            Appodeal.show(activity, Appodeal.REWARDED_VIDEO)
            val event = AdsView(type.sourceName, isInterstitial = false)
            analyticsManager.logEvent(event)
        }
    }
}
