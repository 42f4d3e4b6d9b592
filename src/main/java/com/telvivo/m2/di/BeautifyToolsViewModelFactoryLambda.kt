/*
 * Produces the factory builder for BeautifyToolsViewModel from twelve AppContainer dependencies.
 * The method first copies each dependency into a typed local, then passes them to the builder in a
 * different positional order. When a dependency is added or removed, both lists must be edited and
 * kept in step by name rather than by position.
 */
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
import com.telvivo.m2.model.category.BeautifyToolsViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager

class BeautifyToolsViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke(): Any? {
        // Dependencies are resolved in this order, then passed in the builder's order
        val app: Application = container.app
        val toolsProvider: EditorToolsProvider = container.toolsProvider
        val resourceProvider: ResourceProvider = container.resourceProvider
        val toolsRepository: ToolsRepository = container.toolsRepository
        val billingManager: BillingManager = container.billingManager
        val surfaceHolder: SurfaceHolder = container.surfaceHolder
        // The renderers manager is passed here, whereas the AI beauty builder takes a dispatcher
        // provider and the remote apply-tools repository instead.
        val renderersManager: RenderersManager = container.renderersManager
        val sessionManager: GeneralSessionManager = container.sessionManager
        val userDataRepository: UserDataRepository = container.userDataRepository
        val adsManager: AdsManager = container.adsManager
        val remoteConfigManager: RemoteConfigManager = container.remoteConfigManager
        val assetHelper: AssetHelper = container.assetHelper
        // The argument order is the builder's parameter order. For example, adsManager is read
        // tenth above but goes second, and toolsProvider is read second but goes sixth.
        return BeautifyToolsViewModel.FactoryBuilder(
            app,
            adsManager,
            billingManager,
            assetHelper,
            sessionManager,
            toolsProvider,
            toolsRepository,
            userDataRepository,
            surfaceHolder,
            renderersManager,
            resourceProvider,
            remoteConfigManager
        )
    }
}
