/*
 * Builds the AiRemoveToolsViewModel factory builder by reading twelve dependencies from the app
 * container and passing them straight through.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.AiRemoveToolsViewModel

/**
 * Makes the AiRemoveToolsViewModel factory builder from the container (the body of AppContainerExternalSyntheticLambda50's first case).
 */
class AiRemoveToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): AiRemoveToolsViewModel.FactoryBuilder {
        // The arguments are positional, so their order must match the builder's parameters. Each
        // container property is read at the moment initialize runs.
        return AiRemoveToolsViewModel.FactoryBuilder(
            appContainer.app, appContainer.resourceProvider, appContainer.toolsProvider,
            appContainer.toolsRepository, appContainer.billingManager,
            appContainer.remoteApplyToolsRepository, appContainer.renderersManager,
            appContainer.sessionManager, appContainer.surfaceHolder, appContainer.dispatcherProvider,
            appContainer.userDataRepository, appContainer.assetHelper
        )
    }
}
