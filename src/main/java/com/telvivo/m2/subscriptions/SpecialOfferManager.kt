/*
 * Declares the special-offer screen contract: callers supply shop data, observe screen and
 * purchase state flows, and report on close whether a purchase happened.
 */
package com.telvivo.m2.subscriptions

import androidx.activity.ComponentActivity
import com.telvivo.m2.model.items.ShopData
import kotlinx.coroutines.flow.StateFlow

interface SpecialOfferManager {
    fun screenShown()
    fun onScreenClose(purchased: Boolean)
    fun setShopData(shopData: ShopData)
    val screenState: StateFlow<SpecialOfferScreenState>
    val purchaseState: StateFlow<SubscriptionPurchaseState>
    /**
     * Takes the hosting activity that starts the purchase.
     */
    fun makePurchase(activity: ComponentActivity)
    fun updateStates()
}
