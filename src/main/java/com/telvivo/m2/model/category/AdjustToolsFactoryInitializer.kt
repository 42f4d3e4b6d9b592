package com.telvivo.m2.model.category

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.AdjustSessionManager

class AdjustToolsFactoryInitializer(
    private val builder: AdjustToolsViewModel.FactoryBuilder,
) : (CreationExtras) -> AdjustToolsViewModel {
    /**
     * Requires adjustSurfaceManager to be set when the ViewModel is created; otherwise
     * requireNotNull throws IllegalArgumentException. The session manager is looked up as an
     * AdjustSessionManager.
     */
    override fun invoke(extras: CreationExtras): AdjustToolsViewModel =
        AdjustToolsViewModel(
            builder.toolsProvider,
            builder.resourceProvider,
            builder.toolsRepository,
            builder.userDataRepository,
            requireNotNull(builder.surfaceHolder.adjustSurfaceManager),
            builder.sessionManager.getCategorySessionManager(AdjustSessionManager::class),
            builder.dispatcherProvider,
            builder.application,
            builder.billingManager,
            builder.adsManager,
            builder.remoteConfigManager,
            builder.assetHelper,
        )
}
