/*
 * Builds a HairColorToolsViewModel from the dependencies held in a
 * HairColorToolsViewModel.FactoryBuilder, as the creation function a ViewModel factory calls with
 * CreationExtras, which this function does not read.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewmodel.CreationExtras

import com.telvivo.m2.data.manager.session.HairColorSessionManager

class HairColorToolsFactoryInitializer(
    private val factoryInitializer: HairColorToolsViewModel.FactoryBuilder
) : (CreationExtras) -> HairColorToolsViewModel {
    override fun invoke(extras: CreationExtras): HairColorToolsViewModel {
        // requireNotNull throws IllegalArgumentException if the surface holder has no hair colour
        // surface manager yet, so that surface must exist before this runs; the general session
        // manager is narrowed to its HairColorSessionManager.
        return HairColorToolsViewModel(
            application = factoryInitializer.application,
            toolsProvider = factoryInitializer.toolsProvider,
            resourceProvider = factoryInitializer.resourceProvider,
            billingManager = factoryInitializer.billingManager,
            toolsRepository = factoryInitializer.toolsRepository,
            surfaceManager = requireNotNull(factoryInitializer.surfaceHolder.hairColorSurfaceManager),
            sessionManager = factoryInitializer.sessionManager.getCategorySessionManager(
                HairColorSessionManager::class
            ),
            repository = factoryInitializer.userDataRepository,
            adsManager = factoryInitializer.adsManager,
            remoteConfigManager = factoryInitializer.remoteConfigManager,
            assetHelper = factoryInitializer.assetHelper
        )
    }
}
