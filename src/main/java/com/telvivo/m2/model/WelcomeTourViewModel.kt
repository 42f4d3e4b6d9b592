/*
 * Holds the welcome tour's screen state and actions. Subscription screen and purchase state come
 * straight from the shared subscriptions manager, which also receives the trial and plan choices.
 * At construction it tells that manager the shop source is the welcome tour. Before/after preview
 * bitmaps load from the base asset pack on first read. A flag records that a fullscreen popup
 * appeared, and closing the tour stores that it was shown.
 */
package com.telvivo.m2.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.resources.AssetPackManagerWrapper
import com.telvivo.m2.subscriptions.GeneralSubscriptionsManager
import com.telvivo.m2.subscriptions.SelectedPurchasePlan
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.subscriptions.SubscriptionsScreenState
import com.telvivo.m2.ui.welcome_tour.WTPreviewImages
import com.telvivo.m2.welcome_tour.WelcomeTourManagerImpl
import com.miletia.notifications.domain.NotificationsManager
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WelcomeTourViewModel(
    application: Application,
    val userDataRepository: UserDataRepository,
    billingManager: BillingManager,
    analyticsManager: AnalyticsManager,
    val notificationManager: NotificationsManager,
    val subscriptionsManager: GeneralSubscriptionsManager,
    val assetHelper: AssetHelper
) : AndroidViewModel(application) {

    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }


    /**
     * Each view model builds its own manager from the analytics manager it was given.
     */
    val welcomeTourManager = WelcomeTourManagerImpl(analyticsManager)

    val subscriptionsScreenState: StateFlow<SubscriptionsScreenState> =
        subscriptionsManager.screenState

    val purchaseState: StateFlow<SubscriptionPurchaseState> = subscriptionsManager.purchaseState

    /**
     * Needs billingManager to be a BillingManagerImpl, because any other implementation makes this
     * cast throw ClassCastException while the view model is built.
     */
    val isPremiumState: StateFlow<Boolean?> = (billingManager as BillingManagerImpl).isPremium()


    /**
     * Only a fullscreen value latches the popup flag to true, and nothing here sets it back to
     * false; the manager still receives both true and false.
     */
    fun updatePopupVisibility(isFullscreen: Boolean) {
        if (isFullscreen) {
            popupShowedStateFlow.update { true }
        }
        subscriptionsManager.updatePopupVisibility(isFullscreen)
    }
    /**
     * Takes an AssetPackManagerWrapper and passes it on as the view model's AssetHelper, so each
     * factory it creates builds the view model with the same dependency instances.
     */
    class FactoryBuilder(
        val application: Application,
        val userDataRepository: UserDataRepository,
        val billingManager: BillingManager,
        val analyticsManager: AnalyticsManager,
        val notificationManager: NotificationsManager,
        val subscriptionsManager: GeneralSubscriptionsManager,
        val assetHelper: AssetPackManagerWrapper
    ) {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                WelcomeTourViewModel(
                    application, userDataRepository, billingManager, analyticsManager,
                    notificationManager, subscriptionsManager, assetHelper
                )
            }
        }
    }

    fun onTrialSwitch() = subscriptionsManager.onTrialSwitch()

    fun onSubscriptionChange(selectedPlan: SelectedPurchasePlan) =
        subscriptionsManager.onSubscriptionChange(selectedPlan)

    /**
     * Loads all four bitmaps on the first read and keeps them after that. With
     * LazyThreadSafetyMode.NONE there is no locking, so the first read should come from one
     * thread.
     */
    val previewImagesPair by lazy(LazyThreadSafetyMode.NONE) {
        Pair(
            WTPreviewImages(
                assetHelper.loadBitmap(ASSET_CATEGORY, "WT/preview_1_before.webp"),
                assetHelper.loadBitmap(ASSET_CATEGORY, "WT/preview_1_after.webp")
            ),
            WTPreviewImages(
                assetHelper.loadBitmap(ASSET_CATEGORY, "WT/preview_2_before.webp"),
                assetHelper.loadBitmap(ASSET_CATEGORY, "WT/preview_2_after.webp")
            )
        )
    }

    /**
     * Starts as false and is set to true by updatePopupVisibility(true).
     */
    val popupShowedStateFlow = MutableStateFlow(false)

    /**
     * Runs at construction, so the manager already has the welcome tour shop data before any trial
     * or plan change is forwarded from here.
     */
    init {
        subscriptionsManager.setShopData(
            shopData = ShopData(
                source = ShopViewTypes.WELCOME_TOUR,
                ssType = "SS"
            )
        )
    }

    /**
     * The flag is written in viewModelScope, so this returns before the write finishes.
     */
    fun onWelcomeTourClose() {
        viewModelScope.launch {
            userDataRepository.setWelcomeTourShown(true)
        }
    }
}
