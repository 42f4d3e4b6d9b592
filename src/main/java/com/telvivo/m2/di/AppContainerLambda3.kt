/*
 * Constructs a new GeneralSubscriptionsManagerImpl from eight AppContainer dependencies each time
 * it is invoked.
 */
package com.telvivo.m2.di

import com.telvivo.m2.subscriptions.GeneralSubscriptionsManagerImpl

/**
 * Holds a typed AppContainer and returns one concrete type, so it has no classId branch and no
 * cast.
 */
class AppContainerLambda3(val container: AppContainer) : () -> GeneralSubscriptionsManagerImpl {

    override fun invoke(): GeneralSubscriptionsManagerImpl {
        val appContainer = this.container
        // userId and the other properties are read when invoke runs, not when this lambda is
        // created.
        return GeneralSubscriptionsManagerImpl(appContainer.appContext, appContainer.billingManager, appContainer.analyticsManager, appContainer.dispatcherProvider, appContainer.userId, appContainer.userDataRepository, appContainer.remoteConfigManager, appContainer.notificationManager)
    }
}
