package com.telvivo.m2.billing.manager

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

/**
 * The store: products, the state of a purchase, and whether the user is premium.
 */
interface BillingManager {
    val productsState: StateFlow<ProductsState>
    val purchaseState: StateFlow<PurchaseState>
    fun isPremium(): StateFlow<Boolean>
    fun makePurchase(activity: Activity, productId: String)
    fun resetPurchaseState()
    fun updateStates()
}
