/*
 * Closed set of rewarded-video lifecycle states that mirrors the interstitial states one for one.
 */
package com.telvivo.m2.advertisement

sealed class AdsRewardedVideoState {
    data object Default : AdsRewardedVideoState()
    data object NotInitialized : AdsRewardedVideoState()
    data object Initialized : AdsRewardedVideoState()
    data object Loaded : AdsRewardedVideoState()
    data object Shown : AdsRewardedVideoState()
}
