/*
 * Builds WhatsNewViewModel's factory builder from five AppContainer values: app, user data,
 * billing, analytics and remote config.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.WhatsNewViewModel

class WhatsNewViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        WhatsNewViewModel.FactoryBuilder(
            container.app, container.userDataRepository,
            container.billingManager, container.analyticsManager,
            container.remoteConfigManager
        )
}
