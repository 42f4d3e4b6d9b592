package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import com.telvivo.m2.model.WelcomeTourViewModel

/**
 * A null activity skips the purchase; the activity finishes only once premium is confirmed.
 */
private suspend fun purchaseFlow(activity: Activity?, viewModel: WelcomeTourViewModel) {
    activity?.let {
        val ifPremium = { it.finish() }
        viewModel.subscriptionsManager.makePurchase(it) {
            ifPremium()
        }
    }
}
