/*
 * Builds a RetouchToolsViewModel from the dependencies held by a FactoryBuilder. It takes the zoom
 * and retouch surface managers from the builder's SurfaceHolder and passes the end-of-preparing
 * listener through. It serves as the creation function that receives CreationExtras, which it does
 * not read.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.ui.editor.tools.RetouchToolsEndPreparingListener

class RetouchToolsFactoryInitializer(
    private val builder: RetouchToolsViewModel.FactoryBuilder,
    private val lambda: RetouchToolsEndPreparingListener
): (CreationExtras) -> RetouchToolsViewModel {
    override fun invoke(extras: CreationExtras): RetouchToolsViewModel {
        val application = builder.application
        val toolsProvider = builder.toolsProvider
        val resourceProvider = builder.resourceProvider
        val billingManager = builder.billingManager
        val surfaceHolder = builder.surfaceHolder
        val surfaceZoomManager = requireNotNull(surfaceHolder.surfaceZoomManager)
        val toolsRepository = builder.toolsRepository
        val userDataRepository = builder.userDataRepository
        val retouchSurfaceManager = requireNotNull(surfaceHolder.retouchSurfaceManager)
        val adsManager = builder.adsManager
        val remoteConfigManager = builder.remoteConfigManager
        return RetouchToolsViewModel(
            application,
            toolsProvider,
            resourceProvider,
            billingManager,
            surfaceZoomManager,
            toolsRepository,
            userDataRepository,
            retouchSurfaceManager,
            adsManager,
            lambda,
            remoteConfigManager
        )
    }
}
