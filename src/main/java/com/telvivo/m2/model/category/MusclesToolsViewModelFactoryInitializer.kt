/*
 * Creates a MusclesToolsViewModel from the dependencies held by a FactoryBuilder and ignores the
 * CreationExtras it receives.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewmodel.CreationExtras

import com.telvivo.m2.data.manager.session.MusclesSessionManager

class MusclesToolsViewModelFactoryInitializer(private val builder: MusclesToolsViewModel.FactoryBuilder)
    : (CreationExtras) -> MusclesToolsViewModel {
    override fun invoke(extras: CreationExtras) =
        with(builder) {
        // A new view model is built on each call. Every argument is passed through from the
        // builder unchanged except the session manager, which is narrowed by its class to the
        // MusclesSessionManager for this category.
        MusclesToolsViewModel(
            application = application,
            toolsProvider = toolsProvider,
            resourceProvider = resourceProvider,
            toolsRepository = toolsRepository,
            surfaceHolder = surfaceHolder,
            renderersManager = renderersManager,
            userDataRepository = userDataRepository,
            billingManager = billingManager,
            sessionManager = sessionManager.getCategorySessionManager(MusclesSessionManager::class),
            remoteToolsRepository = remoteToolsRepository,
            adsManager = adsManager,
            remoteConfigManager = remoteConfigManager,
            assetHelper = assetHelper,
            settingsProvider = settingsProvider
        )
    }
}
