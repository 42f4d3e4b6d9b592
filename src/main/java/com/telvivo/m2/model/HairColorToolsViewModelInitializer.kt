/*
 * Builds HairColorToolsViewModel from a FactoryBuilder and ignores the CreationExtras, so it fits
 * where a (CreationExtras) -> ViewModel initializer is expected.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

class HairColorToolsViewModelInitializer(
    private val builder: HairColorToolsViewModel.FactoryBuilder
) : (CreationExtras) -> HairColorToolsViewModel {

    override fun invoke(extras: CreationExtras): HairColorToolsViewModel =
        with(builder) {
            HairColorToolsViewModel(
                application = application,
                toolsProvider = toolsProvider,
                resourceProvider = resourceProvider,
                billingManager = billingManager,
                toolsRepository = toolsRepository,
                surfaceManager = requireNotNull(surfaceHolder.hairColorSurfaceManager),
                sourceImageHolder = sourceImageHolder,
                hairDataHolder = hairDataHolder,
                userDataRepository = userDataRepository,
                masksHolder = masksHolder
            )
        }
}
