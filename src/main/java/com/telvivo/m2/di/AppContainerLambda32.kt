/*
 * Returns a new MakeupToolsViewModel.FactoryBuilder on each invoke, built from thirteen
 * dependencies read off the AppContainer it holds. It takes the same set as the eyes tools builder
 * in AppContainerLambda30, in the same positional order, ending with remoteConfigManager and
 * settingsManager.
 */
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
import com.telvivo.m2.model.category.MakeupToolsViewModel
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.settings.managers.SettingsManager

/**
 * Typed to one container and one result, so a wrong container type is rejected at compile time
 * rather than by a cast at run time.
 */
class AppContainerLambda32(val container: AppContainer) : () -> MakeupToolsViewModel.FactoryBuilder {

    override fun invoke(): MakeupToolsViewModel.FactoryBuilder {
        // Every dependency below is read from this one container reference.
        val appContainer = this.container
        val toolsProvider: EditorToolsProvider = appContainer.toolsProvider
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val billingManager: BillingManager = appContainer.billingManager
        val toolsRepository: ToolsRepository = appContainer.toolsRepository
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val userDataRepository: UserDataRepository = appContainer.userDataRepository
        val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
        val app: Application = appContainer.app
        val settingsManager: SettingsManager = appContainer.settingsManager
        val adsManager: AdsManager = appContainer.adsManager
        val remoteConfigManager: RemoteConfigManager = appContainer.remoteConfigManager
        val assetHelper: AssetHelper = appContainer.assetHelper
        // Arguments are positional. This list must match the constructor order if either side
        // changes.
        return MakeupToolsViewModel.FactoryBuilder(app, adsManager, billingManager, assetHelper, dispatcherProvider, sessionManager, toolsProvider, toolsRepository, userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager, settingsManager)
    }
}
