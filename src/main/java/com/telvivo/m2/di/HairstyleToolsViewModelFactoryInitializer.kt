/*
 * Builds a HairstyleToolsViewModel.FactoryBuilder from twelve AppContainer properties read at call
 * time.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.HairstyleToolsViewModel

/**
 * Makes the HairstyleToolsViewModel factory builder from the container (the body of HairstyleToolsFactoryLambda's first case).
 */
class HairstyleToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): HairstyleToolsViewModel.FactoryBuilder {
        val container = appContainer
        // The arguments are paired two per line but are still positional; the list is the one
        // UncropToolsViewModelFactoryInitializer passes, plus assetHelper at the end.
        return HairstyleToolsViewModel.FactoryBuilder(
            container.app, container.toolsProvider,
            container.resourceProvider, container.toolsRepository,
            container.surfaceHolder, container.remoteApplyToolsRepository,
            container.sessionManager, container.billingManager,
            container.userDataRepository, container.adsManager,
            container.remoteConfigManager, container.assetHelper
        )
    }
}
