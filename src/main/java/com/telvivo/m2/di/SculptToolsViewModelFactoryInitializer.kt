/*
 * Builds a SculptToolsViewModel.FactoryBuilder from fourteen AppContainer properties.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.SculptToolsViewModel

/** Makes the SculptToolsViewModel factory builder from the container. */
class SculptToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): SculptToolsViewModel.FactoryBuilder = with(appContainer) {
        // Here app is ninth, after dispatcherProvider, not first as in the other tool builders,
        // and assetPackManager comes last; the order follows this constructor.
        SculptToolsViewModel.FactoryBuilder(
            toolsProvider, resourceProvider, billingManager, toolsRepository, surfaceHolder, sessionManager,
            userDataRepository, dispatcherProvider, app, settingsManager, renderersManager, adsManager,
            remoteConfigManager, assetPackManager,
        )
    }
}
