package com.telvivo.m2.di

import com.telvivo.m2.model.MainScreenViewModel

/**
 * Makes the MainScreenViewModel factory builder from the container (the body of MainScreenViewModelFactoryLambda's first case).
 */
class MainScreenViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): MainScreenViewModel.FactoryBuilder {
        val container = appContainer
        return MainScreenViewModel.FactoryBuilder(
            container.app, container.billingManager,
            container.userDataRepository, container.notificationManager,
            container.subscriptionsManager,
            container.sessionManager,
            container.detectionManager,
            container.adsManager,
            container.specialOfferScreensManager,
            container.activeImageStore, container.analyticsManager,
            container.galleryDataRepository,
            container.activityLifecycleManager,
            container.remoteConfigManager
        )
    }
}
