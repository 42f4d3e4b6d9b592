/*
 * Drives the general subscriptions screen. It exposes the manager's flows, gives the manager shop
 * data on creation, and tracks whether a popup has been shown. Popup visibility changes go both to
 * a local flow and to the manager.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel

import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.subscriptions.GeneralSubscriptionsManager
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.subscriptions.SubscriptionsDataHolder
import com.telvivo.m2.subscriptions.SubscriptionsScreenState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SubscriptionsViewModel(
    val subscriptionsManager: GeneralSubscriptionsManager,
    val subscriptionsDataHolder: SubscriptionsDataHolder,
) : ViewModel() {

    val subscriptionsScreenState: StateFlow<SubscriptionsScreenState> =
        subscriptionsManager.screenState

    val purchaseState: StateFlow<SubscriptionPurchaseState> = subscriptionsManager.purchaseState

    init {
        // Uses the holder's shop data when it is present. If that is null, a ShopData with source
        // WELCOME_TOUR is used instead, and then the screen is reported as shown and the states
        // are refreshed.
        subscriptionsDataHolder.shopData?.let {
            subscriptionsManager.setShopData(it)
        } ?: subscriptionsManager.setShopData(ShopData(source = ShopViewTypes.WELCOME_TOUR))
        subscriptionsManager.screenShown()
        subscriptionsManager.updateStates()
    }

    val popupShowedStateFlow = MutableStateFlow(false)

    fun updatePopupVisibility(visible: Boolean) {
        // Only true is written to the local flow, so once set it stays true here; the manager
        // still receives every value.
        visible.takeIf { it }?.let {
            popupShowedStateFlow.update { visible }
        }
        subscriptionsManager.updatePopupVisibility(visible)
    }

    class FactoryBuilder(
        val subscriptionsManager: GeneralSubscriptionsManager,
        val subscriptionsDataHolder: SubscriptionsDataHolder,
    )

}
