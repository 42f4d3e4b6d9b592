/*
 * Constructs a WtSubscriptionsManagerImpl directly rather than a factory builder, using eight
 * AppContainer values that include the app context, the dispatcher provider, the user id and the
 * notification manager.
 */
package com.telvivo.m2.di

import com.telvivo.m2.subscriptions.WtSubscriptionsManagerImpl

class WtSubscriptionsManagerLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        WtSubscriptionsManagerImpl(
            container.appContext, container.billingManager,
            container.analyticsManager, container.dispatcherProvider,
            container.userId, container.userDataRepository,
            container.remoteConfigManager, container.notificationManager
        )
}
