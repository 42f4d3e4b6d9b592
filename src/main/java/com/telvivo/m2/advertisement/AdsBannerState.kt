/*
 * Closed set of banner lifecycle states, each a singleton, so they compare by identity.
 */
package com.telvivo.m2.advertisement

sealed class AdsBannerState {
    data object Default : AdsBannerState()
    data object NotInitialized : AdsBannerState()
    data object Initialized : AdsBannerState()
    data object Shown : AdsBannerState()
    data object Hidden : AdsBannerState()
}
