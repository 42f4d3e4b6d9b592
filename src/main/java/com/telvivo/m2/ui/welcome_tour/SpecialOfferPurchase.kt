/*
 * Switches the selected plan to the popup special offer, waits briefly, then starts the purchase
 * and finishes the activity from its callback.
 */
package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.subscriptions.SelectedPurchasePlan
import kotlinx.coroutines.delay

internal suspend fun specialOfferPurchase(activity: Activity?, viewModel: WelcomeTourViewModel) {
    val plan = SelectedPurchasePlan.PopupSpecialOffer
    viewModel.subscriptionsManager.onSubscriptionChange(plan)

    // Give the plan change a moment to apply before starting the purchase
    delay(100)
    // A null activity leaves the plan changed but starts no purchase.
    activity?.let {
        val ifPremium = { it.finish() }
        viewModel.subscriptionsManager.makePurchase(it) {
            ifPremium()
        }
    }
}
