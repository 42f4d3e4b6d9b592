/*
 * Builds a ReshapeToolsViewModel.FactoryBuilder from twelve AppContainer properties.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.ReshapeToolsViewModel

/** Makes the ReshapeToolsViewModel factory builder from the container. */
class ReshapeToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): ReshapeToolsViewModel.FactoryBuilder = with(appContainer) {
        // gestureItemHolder and renderersManager sit in the middle of the positional list; keep
        // the order that the builder's constructor declares.
        ReshapeToolsViewModel.FactoryBuilder(
            app, toolsProvider, resourceProvider, billingManager, toolsRepository, surfaceHolder, gestureItemHolder,
            renderersManager, sessionManager, userDataRepository, adsManager, remoteConfigManager,
        )
    }
}
