/*
 * Closed set of interstitial lifecycle states; unlike banners, it adds Loaded and has no Hidden
 * state.
 */
package com.telvivo.m2.advertisement

sealed class AdsInterstitialState {
    data object Default : AdsInterstitialState()
    data object NotInitialized : AdsInterstitialState()
    data object Initialized : AdsInterstitialState()
    data object Loaded : AdsInterstitialState()
    data object Shown : AdsInterstitialState()
}
