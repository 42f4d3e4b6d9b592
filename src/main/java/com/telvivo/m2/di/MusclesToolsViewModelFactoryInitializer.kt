/*
 * Builds a MusclesToolsViewModel.FactoryBuilder from fourteen AppContainer properties. Each is
 * first read into a typed local. The locals are then passed in the same order they were read, so
 * the list of locals also lays out the constructor's parameters. Each initialize call returns a
 * new builder.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.category.MusclesToolsViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.settings.managers.SettingsManager

/**
 * Makes the MusclesToolsViewModel factory builder from the container (the body of AppContainerExternalSyntheticLambda52's first case).
 */
internal class MusclesToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): MusclesToolsViewModel.FactoryBuilder {
        // Each container property is read on every invoke, so the builder gets whatever
        // instances the container holds at that moment.
        val app: Application = appContainer.app
        val toolsProvider: EditorToolsProvider = appContainer.toolsProvider
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val toolsRepository: ToolsRepository = appContainer.toolsRepository
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        // renderersManager and settingsManager are the two inputs this builder takes beyond the
        // twelve that HairstyleToolsViewModelFactoryInitializer passes.
        val renderersManager: RenderersManager = appContainer.renderersManager
        val userDataRepository: UserDataRepository = appContainer.userDataRepository
        val billingManager: BillingManager = appContainer.billingManager
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val remoteApplyToolsRepository: RemoteApplyToolsRepository = appContainer.remoteApplyToolsRepository
        val adsManager: AdsManager = appContainer.adsManager
        val remoteConfigManager: RemoteConfigManager = appContainer.remoteConfigManager
        val assetHelper: AssetHelper = appContainer.assetHelper
        val settingsManager: SettingsManager = appContainer.settingsManager
        // Unlike the mask initializers, which pass maskColor out of read order, every argument
        // here keeps its local's position. A new dependency's local and argument therefore go in
        // at the same spot, matching where the constructor declares it.
        return MusclesToolsViewModel.FactoryBuilder(
            app, toolsProvider, resourceProvider, toolsRepository, surfaceHolder, renderersManager,
            userDataRepository, billingManager, sessionManager, remoteApplyToolsRepository, adsManager,
            remoteConfigManager, assetHelper, settingsManager
        )
    }
}
