/*
 * Forwards a trial-switch toggle to the view model's subscriptions manager.
 */
package com.telvivo.m2.ui.welcome_tour

import com.telvivo.m2.model.WelcomeTourViewModel

class TrialSwitchAction(private val viewModel: WelcomeTourViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.subscriptionsManager.onTrialSwitch()
    }
}
