/*
 * The contract for the main subscriptions manager, on top of SubscriptionsManager with screen and
 * purchase states: purchase by product id or with a completion callback, state refresh, plan
 * selection, trial switching and popup visibility.
 */
package com.telvivo.m2.subscriptions

import android.app.Activity

interface GeneralSubscriptionsManager : SubscriptionsManager<SubscriptionsScreenState, SubscriptionPurchaseState> {
    fun makePurchase(activity: Activity, productId: String)
    fun makePurchase(activity: Activity, onComplete: () -> Unit)
    fun updateStates()
    fun onTrialSwitch()
    fun updatePopupVisibility(isVisible: Boolean)
    fun onSubscriptionChange(selectedPlan: SelectedPurchasePlan)
}
