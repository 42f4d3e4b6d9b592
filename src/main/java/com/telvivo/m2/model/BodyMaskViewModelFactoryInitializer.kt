package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

class BodyMaskViewModelFactoryInitializer(
    private val builder: BodyMaskViewModel.FactoryBuilder
) : (CreationExtras) -> BodyMaskViewModel {

    /**
     * Extras are unused. Throws IllegalArgumentException if the surface holder has no body or zoom
     * manager yet.
     */
    override fun invoke(extras: CreationExtras): BodyMaskViewModel {
        return BodyMaskViewModel(
            resourceProvider = builder.resourceProvider,
            surfaceManager = requireNotNull(builder.surfaceHolder.bodySurfaceManager),
            surfaceZoomManager = requireNotNull(builder.surfaceHolder.surfaceZoomManager),
            gestureItemHolder = builder.gestureItemHolder,
            holder = builder.masksHolder
        )
    }
}
