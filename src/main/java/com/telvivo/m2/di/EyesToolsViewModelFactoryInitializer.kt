package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.category.EyesToolsViewModel
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.settings.managers.SettingsManager

/**
 * Makes the EyesToolsViewModel factory builder from the container (the body of AppContainerLambda30's first case).
 */
class EyesToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): EyesToolsViewModel.FactoryBuilder {
        // For id 0 the target must be the AppContainer; a mismatched target throws
        // ClassCastException.
        // Locals are read in one order and passed in another. settingsManager goes last
        // and dispatcherProvider goes fifth, following the constructor.
        val app: Application = appContainer.app
        val toolsProvider: EditorToolsProvider = appContainer.toolsProvider
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val billingManager: BillingManager = appContainer.billingManager
        val toolsRepository: ToolsRepository = appContainer.toolsRepository
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val userDataRepository: UserDataRepository = appContainer.userDataRepository
        val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
        val settingsManager: SettingsManager = appContainer.settingsManager
        val adsManager: AdsManager = appContainer.adsManager
        val remoteConfigManager: RemoteConfigManager = appContainer.remoteConfigManager
        val assetHelper: AssetHelper = appContainer.assetHelper
        // A new builder is made on each call; nothing here reuses an earlier one.
        return EyesToolsViewModel.FactoryBuilder(app, adsManager, billingManager, assetHelper, dispatcherProvider, sessionManager, toolsProvider, toolsRepository, userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager, settingsManager)
    }
}
