/*
 * Builds WelcomeTourViewModel's factory builder from seven AppContainer values passed by position,
 * among them wtSubscriptionsManager and the asset pack manager.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.WelcomeTourViewModel

class WelcomeTourViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        WelcomeTourViewModel.FactoryBuilder(
            container.app, container.userDataRepository,
            container.billingManager, container.analyticsManager,
            container.notificationManager,
            container.wtSubscriptionsManager,
            container.assetPackManager
        )
}
