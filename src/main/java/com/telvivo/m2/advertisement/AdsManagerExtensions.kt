/*
 * Adds state checks on ad state flows and names the compiled class AdsManagerKt.
 */
@file:JvmName("AdsManagerKt")

package com.telvivo.m2.advertisement

import kotlinx.coroutines.flow.StateFlow

fun StateFlow<AdsBannerState>.isBannerDefaultOrNotInitialized(): Boolean {
    return value is AdsBannerState.Default || value is AdsBannerState.NotInitialized
}

fun StateFlow<AdsRewardedVideoState>.isRewardedVideoLoaded(): Boolean {
    // The local copy makes the check use a single read of the flow.
    val value = this.value
    return value is AdsRewardedVideoState.Loaded
}
