/*
 * Builds the factory builder for ShapeToolsViewModel from thirteen AppContainer dependencies
 * passed by position. Among the builders here, only this one receives the settings manager, which
 * it takes along with the renderers manager.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.ShapeToolsViewModel

class ShapeToolsViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        ShapeToolsViewModel.FactoryBuilder(
            container.app, container.toolsProvider,
            container.resourceProvider, container.toolsRepository,
            container.surfaceHolder, container.renderersManager,
            container.userDataRepository, container.billingManager,
            container.sessionManager, container.settingsManager,
            container.adsManager, container.remoteConfigManager,
            container.assetHelper
        )
}
