package com.telvivo.m2.subscriptions

/**
 * Screen state holding an optional subscription, null by default.
 */
data class ScreenshotSubscriptionScreenState(
    val subscription: ScreenshotSubscription? = null,
)
