package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.category.BackgroundToolsViewModel
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager

/**
 * Makes the BackgroundToolsViewModel factory builder from the container (the body of AppContainerLambda25's first case).
 */
class BackgroundToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): BackgroundToolsViewModel.FactoryBuilder {
        // For id 0 the target must be the AppContainer; any other type throws
        // ClassCastException before any dependency is read.
        // Dependencies are read into locals first, then passed in the builder's own
        // parameter order, which differs from the read order.
        val app: Application = appContainer.app
        val toolsProvider: EditorToolsProvider = appContainer.toolsProvider
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val billingManager: BillingManager = appContainer.billingManager
        val toolsRepository: ToolsRepository = appContainer.toolsRepository
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val userDataRepository: UserDataRepository = appContainer.userDataRepository
        val adsManager: AdsManager = appContainer.adsManager
        val remoteConfigManager: RemoteConfigManager = appContainer.remoteConfigManager
        val assetHelper: AssetHelper = appContainer.assetHelper
        return BackgroundToolsViewModel.FactoryBuilder(app, adsManager, billingManager, assetHelper, sessionManager, toolsProvider, toolsRepository, userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager)
    }
}
