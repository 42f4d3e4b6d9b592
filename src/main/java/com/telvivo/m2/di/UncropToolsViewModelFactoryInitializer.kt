/*
 * Builds an UncropToolsViewModel.FactoryBuilder from eleven AppContainer properties read at call
 * time.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.UncropToolsViewModel

/**
 * Makes the UncropToolsViewModel factory builder from the container (the body of UncropToolsFactoryLambda's first case).
 */
class UncropToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): UncropToolsViewModel.FactoryBuilder {
        val container = appContainer
        // The list is HairstyleToolsViewModelFactoryInitializer's without assetHelper; the
        // arguments are positional, so keep them in this constructor's order.
        return UncropToolsViewModel.FactoryBuilder(
            container.app, container.toolsProvider,
            container.resourceProvider, container.toolsRepository,
            container.surfaceHolder, container.remoteApplyToolsRepository,
            container.sessionManager, container.billingManager,
            container.userDataRepository, container.adsManager,
            container.remoteConfigManager
        )
    }
}
