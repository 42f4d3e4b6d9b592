/*
 * Extends the generic manager with special-offer screen state, a purchase action and state
 * refresh.
 */
package com.telvivo.m2.subscriptions

import android.app.Activity

interface SpecialOfferSubscriptionManager :
    SubscriptionsManager<SpecialOfferSubscriptions, SubscriptionPurchaseState> {
    fun makePurchase(activity: Activity)
    fun updateStates()
}
