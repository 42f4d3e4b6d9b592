/*
 * Builds a FixToolsViewModel.FactoryBuilder from thirteen AppContainer properties, read at call
 * time.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.FixToolsViewModel

/**
 * Makes the FixToolsViewModel factory builder from the container (the body of AppContainerExternalSyntheticLambda51's first case).
 */
class FixToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): FixToolsViewModel.FactoryBuilder {
        // Each call makes a new builder over whatever instances the container holds then; the
        // arguments are positional and must track the constructor's parameter order.
        return FixToolsViewModel.FactoryBuilder(
            appContainer.app, appContainer.toolsProvider, appContainer.resourceProvider,
            appContainer.toolsRepository, appContainer.billingManager, appContainer.sessionManager,
            appContainer.remoteApplyToolsRepository, appContainer.adsManager,
            appContainer.remoteConfigManager, appContainer.renderersManager,
            appContainer.surfaceHolder, appContainer.userDataRepository, appContainer.assetHelper
        )
    }
}
