/*
 * Reports whether an ad can be shown: true only when the connection is available and either a
 * rewarded video or an interstitial is loaded.
 */
package com.telvivo.m2.model

import com.telvivo.m2.advertisement.AdsInterstitialState
import com.telvivo.m2.advertisement.AdsRewardedVideoState
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.network.model.isAvailable

fun isAdsLoaded(
    connectionState: InternetConnectionState,
    rewardedVideoState: AdsRewardedVideoState,
    interstitialState: AdsInterstitialState,
): Boolean = when {
    // The connection is checked first, so a loaded ad still gives false while offline.
    !connectionState.isAvailable -> false
    rewardedVideoState is AdsRewardedVideoState.Loaded -> true
    interstitialState is AdsInterstitialState.Loaded -> true
    else -> false
}
