/*
 * Generic contract that exposes screen and purchase state as StateFlows, takes shop data, and is
 * told when the screen shows or closes.
 */
package com.telvivo.m2.subscriptions

import com.telvivo.m2.model.items.ShopData

import kotlinx.coroutines.flow.StateFlow

interface SubscriptionsManager<ScreenState, PurchaseState> {
    val screenState: StateFlow<ScreenState>
    val purchaseState: StateFlow<PurchaseState>
    fun setShopData(shopData: ShopData)
    fun screenShown()
    fun onScreenClose(isFinished: Boolean)
}
