/*
 * Does one of three jobs for the captured object, picked by classId. Id 0 reads fourteen
 * AppContainer dependencies into locals and passes them to MusclesToolsViewModel.FactoryBuilder.
 * Id 1, for an EditorActivity, puts the current category, premium tools and tag from its tools
 * repository into a ShopData. It stores that on the app-wide subscriptions data holder and opens
 * SubscriptionsActivity. Any other id combines flows from the captured object into a StateFlow
 * whose first value is false.
 */
package com.telvivo.m2.di

import android.app.Application
import android.content.Intent
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.currentCategory
import com.telvivo.m2.data.repository.currentPremiumTools
import com.telvivo.m2.data.repository.currentTag
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.category.MusclesToolsViewModel
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.C
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda52(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = captured as AppContainer
                val app: Application = appContainer.app
                val toolsProvider: EditorToolsProvider = appContainer.toolsProvider
                val resourceProvider: ResourceProvider = appContainer.resourceProvider
                val toolsRepository: ToolsRepository = appContainer.toolsRepository
                val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
                val renderersManager: RenderersManager = appContainer.renderersManager
                val userDataRepository: UserDataRepository = appContainer.userDataRepository
                val billingManager: BillingManager = appContainer.billingManager
                val sessionManager: GeneralSessionManager = appContainer.sessionManager
                val remoteApplyToolsRepository: RemoteApplyToolsRepository = appContainer.remoteApplyToolsRepository
                val adsManager: AdsManager = appContainer.adsManager
                val remoteConfigManager: RemoteConfigManager = appContainer.remoteConfigManager
                val assetHelper: AssetHelper = appContainer.assetHelper
                val settingsManager: SettingsManager = appContainer.settingsManager
                // The locals are read in one order but passed in the builder's parameter order.
                // For example, toolsProvider comes before resourceProvider and settingsManager is
                // last. A reorder must follow the constructor signature, not the list above.
                MusclesToolsViewModel.FactoryBuilder(
                    app, toolsProvider, resourceProvider, toolsRepository, surfaceHolder, renderersManager,
                    userDataRepository, billingManager, sessionManager, remoteApplyToolsRepository, adsManager,
                    remoteConfigManager, assetHelper, settingsManager
                )
            }
            1 -> {
                val editorActivity = captured as EditorActivity
                // The view type SHARING_SCREEN and the ssType literal are fixed for this launch.
                // Only the category, premium tools and tag come from the repository.
                val shopViewTypes = ShopViewTypes.SHARING_SCREEN
                // Each .value is read once, so ShopData keeps the state as it was at this moment
                // and does not follow later changes.
                val editorCategoryTypes = editorActivity.toolsRepository.getCurrentCategory().value
                val set = editorActivity.toolsRepository.getCurrentPremiumTools().value
                val value = editorActivity.toolsRepository.getCurrentTag().value
                val shopData = ShopData(shopViewTypes, editorCategoryTypes, set, ssType = "SS", tag = value)
                // The holder is reached through FaceApplication.instance, not through the
                // activity, so the application instance must already be set up.
                val subscriptionsDataHolder = FaceApplication.instance.appContainer.subscriptionsDataHolder
                subscriptionsDataHolder.shopData = shopData
                // Setting cancelCallback to null means a callback stored by an earlier caller is
                // not carried into this launch.
                subscriptionsDataHolder.cancelCallback = null
                // The intent carries no extras. Shop data reaches the new screen only through the
                // holder fields set just above.
                editorActivity.startActivity(Intent(editorActivity, SubscriptionsActivity::class.java))
                Unit
            }
            else -> {
                val source = captured as C
                val isLoaded = source.isLoaded()
                val stateFlow = source.e
                // stateIn with SharingStarted.Eagerly starts collecting in the scope a_4 at once.
                // The flow holds false until combine first emits.
                combine(isLoaded, stateFlow, C.a(3, null))
                    .stateIn(source.a_4, SharingStarted.Eagerly, false)
            }
        }
    }
}
