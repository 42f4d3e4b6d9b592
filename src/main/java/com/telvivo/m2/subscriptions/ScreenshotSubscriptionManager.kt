package com.telvivo.m2.subscriptions

import android.app.Activity

/**
 * A manager for the screenshot subscription screen, adding a purchase with a success callback and
 * a state refresh.
 */
interface ScreenshotSubscriptionManager : SubscriptionsManager<ScreenshotSubscriptionScreenState, SubscriptionPurchaseState> {
    fun makePurchase(activity: Activity, onSuccess: () -> Unit)
    fun updateStates()
}
