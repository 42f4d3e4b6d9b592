/*
 * Either builds a BackgroundToolsViewModel.FactoryBuilder or flips a Boolean state, depending on
 * classId. Id 0 copies eleven dependencies from the AppContainer target into locals. It then
 * passes them to the builder in an order that differs from the order they are read. Any other id
 * treats target as a MutableState<Boolean>, inverts its value and returns Unit. Every id other
 * than 0 takes the toggle path.
 */
package com.telvivo.m2.di

import android.app.Application

import androidx.compose.runtime.MutableState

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
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda25(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = target as AppContainer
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
                // Arguments are positional, so this order must stay in step with the builder's
                // constructor: app, adsManager, billingManager, assetHelper, sessionManager,
                // toolsProvider, toolsRepository, userDataRepository, surfaceHolder,
                // resourceProvider, remoteConfigManager.
                BackgroundToolsViewModel.FactoryBuilder(app, adsManager, billingManager, assetHelper, sessionManager, toolsProvider, toolsRepository, userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager)
            }
            else -> {
                // The cast is unchecked. A state holding a non-Boolean gets through here and
                // throws only when its value is read as Boolean on the next line.
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Boolean>
                // Inverts in place. A value of true becomes false, and a second invoke brings it
                // back to true, so each call toggles rather than sets.
                state.value = !state.value
                // In Kotlin an assignment is not an expression, so Unit is given as this branch's
                // result.
                Unit
            }
        }
    }
}
