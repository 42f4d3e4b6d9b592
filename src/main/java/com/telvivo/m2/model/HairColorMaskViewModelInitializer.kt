/*
 * Builds HairColorMaskViewModel from a factory builder and ignores the CreationExtras it receives.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

internal class HairColorMaskViewModelInitializer(
    private val factoryBuilder: HairColorMaskViewModel.FactoryBuilder,
) : (CreationExtras) -> HairColorMaskViewModel {

    override fun invoke(creationExtras: CreationExtras) = HairColorMaskViewModel(
        resourceProvider = factoryBuilder.resourceProvider,
        surfaceManager = requireNotNull(factoryBuilder.surfaceHolder.hairColorSurfaceManager),
        surfaceZoomManager = requireNotNull(factoryBuilder.surfaceHolder.surfaceZoomManager),
        detectedDataHolder = factoryBuilder.hairDataHolder,
        gestureItemHolder = factoryBuilder.gestureItemHolder,
        masksHolder = factoryBuilder.masksHolder
    )
}
