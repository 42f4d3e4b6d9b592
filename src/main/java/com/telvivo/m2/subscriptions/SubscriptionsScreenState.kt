/*
 * Immutable snapshot of the subscription screen: plans, popup offers, chosen plans, and
 * connectivity and trial flags.
 */
package com.telvivo.m2.subscriptions

/**
 * selectedMainPurchasePlan defaults to the given selectedPurchasePlan, so the two start equal
 * unless set separately.
 */
data class SubscriptionsScreenState(
    val yearSubscription: Subscription.Year? = null,
    val monthSubscription: Subscription.Month? = null,
    val popupSubscriptions: SpecialOfferSubscriptions? = null,
    val selectedPurchasePlan: SelectedPurchasePlan = SelectedPurchasePlan.Month,
    val selectedMainPurchasePlan: SelectedPurchasePlan = selectedPurchasePlan,
    val showPopup: Boolean = false,
    val ssType: Int = 0,
    val popupEnabled: Boolean = false,
    val hasInternetConnection: Boolean = false,
    val enableTrialSwitch: Boolean = false,
)
