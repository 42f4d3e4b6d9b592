/*
 * Connects the special offer manager to the UI. It re-exposes the manager's screen and purchase
 * flows and forwards close and refresh calls unchanged. On creation it sets the shop data, then
 * reports the screen as shown.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.subscriptions.SpecialOfferSubscriptionManager
import com.telvivo.m2.subscriptions.SpecialOfferSubscriptions
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState

import kotlinx.coroutines.flow.StateFlow

class SpecialOfferViewModel(
    val specialOfferManager: SpecialOfferSubscriptionManager,
    shopData: ShopData,
) : ViewModel() {
    val specialOfferScreenState: StateFlow<SpecialOfferSubscriptions> = specialOfferManager.screenState
    val purchaseState: StateFlow<SubscriptionPurchaseState> = specialOfferManager.purchaseState

    init {
        specialOfferManager.setShopData(shopData)
        specialOfferManager.screenShown()
    }

    /**
     * Passes the flag straight to the manager's onScreenClose.
     */
    fun onScreenClose(screenShowed: Boolean) {
        specialOfferManager.onScreenClose(screenShowed)
    }

    fun updateSubscriptionsStates() {
        specialOfferManager.updateStates()
    }

    /**
     * The factory captures the manager and the given shop data, so each ViewModel it creates
     * receives both through its constructor.
     */
    class FactoryBuilder(val specialOfferManager: SpecialOfferSubscriptionManager) {
        fun create(shopData: ShopData): ViewModelProvider.Factory = viewModelFactory {
            initializer { SpecialOfferViewModel(specialOfferManager, shopData) }
        }
    }
}
