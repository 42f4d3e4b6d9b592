/*
 * Exposes the screenshot subscription manager's purchase and screen state flows to the UI, and on
 * creation gives the manager the shop data and reports the screen as shown.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.subscriptions.ScreenshotSubscriptionManager
import com.telvivo.m2.subscriptions.ScreenshotSubscriptionScreenState
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState

import kotlinx.coroutines.flow.StateFlow

class ScreenshotBanViewModel(
    val subscriptionsManager: ScreenshotSubscriptionManager,
    shopData: ShopData,
) : ViewModel() {

    val purchaseState : StateFlow<SubscriptionPurchaseState> = subscriptionsManager.purchaseState

    val subscriptionsScreenState: StateFlow<ScreenshotSubscriptionScreenState> = subscriptionsManager.screenState

    /**
     * Shop data is set before screenShown is called, so the manager already holds it when the
     * screen is reported.
     */
    init {
        subscriptionsManager.setShopData(shopData)
        subscriptionsManager.screenShown()
    }

    class FactoryBuilder(val subscriptionsManager: ScreenshotSubscriptionManager)

}
