package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.BodySessionManager
import com.telvivo.m2.model.category.BodyToolsViewModel

/**
 * Builds the view model from the builder's dependencies; the creation extras are not used; the session manager is the body one taken from the shared session manager.
 */
class BodyToolsViewModelInitializer(private val builder: BodyToolsViewModel.FactoryBuilder) : (CreationExtras) -> BodyToolsViewModel {

    override fun invoke(extras: CreationExtras) = with(builder) {
        BodyToolsViewModel(
            application = application,
            toolsProvider = toolsProvider,
            resourceProvider = resourceProvider,
            toolsRepository = toolsRepository,
            surfaceHolder = surfaceHolder,
            renderersManager = renderersManager,
            userDataRepository = userDataRepository,
            billingManager = billingManager,
            sessionManager = sessionManager.getCategorySessionManager(BodySessionManager::class),
            settingsProvider = settingsProvider,
            remoteToolsRepository = remoteToolsRepository,
            adsManager = adsManager,
            remoteConfigManager = remoteConfigManager,
            assetHelper = assetHelper,
        )
    }
}
