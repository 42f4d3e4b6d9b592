/*
 * Applies a banner visibility request to the ads manager and maps the ad banner state to the
 * editor's banner state.
 */
package com.telvivo.m2.model

import com.telvivo.m2.advertisement.AdsBannerState
import com.telvivo.m2.advertisement.isBannerDefaultOrNotInitialized

fun EditorViewModel.resolveAdsBannerState(
    isHidden: Boolean,
    state: AdsBannerState
): EditorAdsBannerState {
    with(adsManager) {
        when (isHidden) {
            // Hiding always returns Idle, whatever the incoming state is.
            true -> {
                activityCallback?.activity?.let(::hideBanner)
                return EditorAdsBannerState.Idle
            }
            else -> {
                // The banner is touched only when the current activity is at its base destination
                // and the state is Shown. It is initialised if not yet set up, and otherwise
                // shown.
                activityCallback?.activity?.takeIf {
                    it.isBaseDestination() && state is AdsBannerState.Shown
                }?.let {
                    if (bannerState.isBannerDefaultOrNotInitialized())
                        adsManager.initBanner(it)
                    else showBanner(it)
                }
            }
        }
    }
    // Any state other than Shown or Hidden maps to Idle.
    return when (state) {
        is AdsBannerState.Shown -> EditorAdsBannerState.Shown
        is AdsBannerState.Hidden -> EditorAdsBannerState.Hidden
        else -> EditorAdsBannerState.Idle
    }
}
