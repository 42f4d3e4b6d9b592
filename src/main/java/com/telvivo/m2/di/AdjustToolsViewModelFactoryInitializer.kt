package com.telvivo.m2.di

import com.telvivo.m2.model.category.AdjustToolsViewModel

/**
 * Makes the AdjustToolsViewModel factory builder from the container (the body of AppContainerLambda23's first case).
 */
class AdjustToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): AdjustToolsViewModel.FactoryBuilder {
        // A new factory builder is built on every call. Nothing here caches it, so each
        // caller gets its own instance.
        return AdjustToolsViewModel.FactoryBuilder(appContainer.toolsProvider, appContainer.resourceProvider, appContainer.toolsRepository, appContainer.userDataRepository, appContainer.surfaceHolder, appContainer.sessionManager, appContainer.dispatcherProvider, appContainer.app, appContainer.billingManager, appContainer.adsManager, appContainer.remoteConfigManager, appContainer.assetHelper)
    }
}
