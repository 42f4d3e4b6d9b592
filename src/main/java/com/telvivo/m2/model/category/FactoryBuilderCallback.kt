package com.telvivo.m2.model.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.AiBeautySessionManager

/**
 * @brief Creates [AiBeautyToolsViewModel] from the dependencies held by [AiBeautyToolsViewModel.FactoryBuilder]
 */
internal class FactoryBuilderCallback(
    private val builder: AiBeautyToolsViewModel.FactoryBuilder,
    ): Function1<CreationExtras, ViewModel> {
    /**
     * extras is not read; every dependency comes from the builder.
     */
    override fun invoke(extras: CreationExtras): ViewModel {

        return with(builder) {
            // requireNotNull throws IllegalArgumentException if either surface manager is still
            // null. The session manager lookup throws ClassCastException if it returns another
            // type, so both must be ready before creation.
            AiBeautyToolsViewModel(
                application,
                toolsProvider,
                resourceProvider,
                toolsRepository,
                billingManager,
                requireNotNull(surfaceHolder.aiBeautySurfaceManager),
                requireNotNull(surfaceHolder.surfaceZoomManager),
                sessionManager.getCategorySessionManager(AiBeautySessionManager::class),
                dispatcherProvider,
                remoteToolsRepository,
                userDataRepository,
                adsManager,
                remoteConfigManager,
                assetHelper
            )
        }
    }
}
