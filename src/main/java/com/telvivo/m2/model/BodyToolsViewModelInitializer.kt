package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Builds the view model from the builder's dependencies; the creation extras are not used.
 */
class BodyToolsViewModelInitializer(private val builder: BodyToolsViewModel.FactoryBuilder) : (CreationExtras) -> BodyToolsViewModel {

    override fun invoke(extras: CreationExtras) = BodyToolsViewModel(
        editorToolsProvider = builder.toolsProvider,
        resourceProvider = builder.resourceProvider,
        toolsRepository = builder.toolsRepository,
        detectedDataHolder = builder.bodyDataHolder,
        surfaceManager = requireNotNull(builder.surfaceHolder.bodySurfaceManager),
        userDataRepository = builder.userDataRepository,
        billingManager = builder.billingManager,
        sourceImageHolder = builder.sourceImageHolder,
        settingsProvider = builder.settingsProvider,
        remoteToolsRepository = builder.remoteToolsRepository,
    )
}
