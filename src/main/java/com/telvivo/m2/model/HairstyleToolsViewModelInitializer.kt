/*
 * Creates HairstyleToolsViewModel from the dependencies in a FactoryBuilder, passing each one
 * through unchanged and fetching the surface manager from the SurfaceHolder at creation time.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

internal class HairstyleToolsViewModelInitializer(
    private val builder: HairstyleToolsViewModel.FactoryBuilder,
) : (CreationExtras) -> HairstyleToolsViewModel {
    override fun invoke(initializer: CreationExtras): HairstyleToolsViewModel {
        // requireNotNull throws IllegalArgumentException if the holder has no hairstyle surface
        // manager yet.
        val hairstyleSurfaceManager = requireNotNull(builder.surfaceHolder.hairstyleSurfaceManager)

        return HairstyleToolsViewModel(
            toolsProvider = builder.toolsProvider,
            resourceProvider = builder.resourceProvider,
            toolsRepository = builder.toolsRepository,
            hairDataHolder = builder.hairDataHolder,
            facesDataHolder = builder.facesDataHolder,
            surfaceManager = hairstyleSurfaceManager,
            remoteToolsRepository = builder.remoteToolsRepository,
            imageHolder = builder.imageHolder,
            billingManager = builder.billingManager,
            userDataRepository = builder.userDataRepository,
        )
    }
}
