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
import com.telvivo.m2.model.category.HairColorToolsViewModel
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager

/**
 * Makes the HairColorToolsViewModel factory builder from the container (the body of AppContainerLambda27's first case).
 */
class HairColorToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): HairColorToolsViewModel.FactoryBuilder {
        // The container cast fails with ClassCastException if id 0 is paired with any
        // other target.
        // Values are read in one order and passed in the builder's order. Keep the
        // argument list matched to the constructor, not to these locals.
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
        return HairColorToolsViewModel.FactoryBuilder(app, adsManager, billingManager, assetHelper, sessionManager, toolsProvider, toolsRepository, userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager)
    }
}
