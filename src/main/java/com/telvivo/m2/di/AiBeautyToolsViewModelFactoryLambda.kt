/*
 * Builds the factory builder for AiBeautyToolsViewModel by passing thirteen AppContainer
 * dependencies by position, including the dispatcher provider and the remote apply-tools
 * repository. Callers that go through the function type receive the result typed only as Any?.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.category.AiBeautyToolsViewModel

class AiBeautyToolsViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        AiBeautyToolsViewModel.FactoryBuilder(
            container.app, container.toolsProvider,
            container.resourceProvider, container.toolsRepository,
            container.billingManager, container.surfaceHolder,
            container.sessionManager, container.dispatcherProvider,
            container.remoteApplyToolsRepository, container.userDataRepository,
            container.adsManager, container.remoteConfigManager,
            container.assetHelper
        )
}
