/*
 * Creates BackgroundToolsViewModel from the FactoryBuilder's dependencies as a CreationExtras
 * lambda that ignores the extras. The surface holder must already hold a background surface
 * manager, or requireNotNull throws IllegalArgumentException.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

class BackgroundToolsViewModelInitializer(private val builder: BackgroundToolsViewModel.FactoryBuilder) :
    (CreationExtras) -> BackgroundToolsViewModel {
    override fun invoke(extras: CreationExtras) = builder.run {
        BackgroundToolsViewModel(
            application = application,
            toolsProvider = toolsProvider,
            provider = resourceProvider,
            billingManager = billingManager,
            toolsRepository = toolsRepository,
            surfaceManager = requireNotNull(surfaceHolder.backgroundSurfaceManager),
            holder = sourceImageHolder,
            backgroundDataHolder = backgroundDataHolder,
            userDataRepository = userDataRepository,
            masksHolder = masksHolder,
        )
    }
}
