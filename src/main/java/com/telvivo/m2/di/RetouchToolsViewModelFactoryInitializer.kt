package com.telvivo.m2.di

import com.telvivo.m2.model.category.RetouchToolsViewModel

/**
 * Makes the RetouchToolsViewModel factory builder from the container (the body of AppContainerLambda24's first case).
 */
class RetouchToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): RetouchToolsViewModel.FactoryBuilder {
        return RetouchToolsViewModel.FactoryBuilder(appContainer.app, appContainer.toolsProvider, appContainer.resourceProvider, appContainer.billingManager, appContainer.toolsRepository, appContainer.userDataRepository, appContainer.surfaceHolder, appContainer.adsManager, appContainer.remoteConfigManager)
    }
}
