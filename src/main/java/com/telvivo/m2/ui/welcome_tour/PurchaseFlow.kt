/*
 * Starts a subscription purchase and finishes the activity when makePurchase invokes its callback;
 * a null activity does nothing.
 */
package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import com.telvivo.m2.model.WelcomeTourViewModel

internal suspend fun openSubscriptionFlow(activity: Activity?, model: WelcomeTourViewModel) {
    activity?.let {
        val ifPremium = { it.finish() }
        model.subscriptionsManager.makePurchase(it) {
            ifPremium()
        }
    }
}
