/*
 * Builds a FiltersToolsViewModel.FactoryBuilder from eleven AppContainer properties.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.FiltersToolsViewModel

/** Makes the FiltersToolsViewModel factory builder from the container. */
class FiltersToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): FiltersToolsViewModel.FactoryBuilder = with(appContainer) {
        // Inside with, each bare name is an AppContainer property; the order follows the builder's
        // constructor, not the container's.
        FiltersToolsViewModel.FactoryBuilder(
            app, adsManager, billingManager, assetHelper, sessionManager, toolsProvider, toolsRepository,
            userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager,
        )
    }
}
