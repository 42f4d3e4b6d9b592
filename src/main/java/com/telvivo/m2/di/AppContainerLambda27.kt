/*
 * Builds a HairColorToolsViewModel.FactoryBuilder when classId is 0 and otherwise flips a
 * MutableState<Boolean>. The factory branch reads eleven AppContainer dependencies. They are the
 * same set, in the same argument order, as the background tools builder in AppContainerLambda25,
 * so the two should be kept in step. The toggle branch writes back the inverted value and yields
 * Unit, so the else path gives callers no value.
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
import com.telvivo.m2.model.category.HairColorToolsViewModel
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda27(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Id 0 builds the hair color factory. Every other id toggles a Boolean state and returns
        // Unit (the TextDragObserver case R8 merged in belongs to Compose).
        return when (classId) {
            0 -> {
                // target is typed Any?, so a null or wrong target for id 0 throws here instead of
                // returning null.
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
                // Arguments are positional: app first, then adsManager, billingManager,
                // assetHelper, sessionManager, toolsProvider, toolsRepository, userDataRepository,
                // surfaceHolder, resourceProvider, remoteConfigManager. Reordering the locals
                // above has no effect, but reordering this list does.
                HairColorToolsViewModel.FactoryBuilder(app, adsManager, billingManager, assetHelper, sessionManager, toolsProvider, toolsRepository, userDataRepository, surfaceHolder, resourceProvider, remoteConfigManager)
            }
            else -> {
                // Erasure means this cast checks only MutableState. The Boolean check happens when
                // the value is read below.
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Boolean>
                // Read, negate, write: false becomes true, and the next invoke sets it back to
                // false.
                state.value = !state.value
                // Assignment yields no value, so Unit is the branch result.
                Unit
            }
        }
    }
}
