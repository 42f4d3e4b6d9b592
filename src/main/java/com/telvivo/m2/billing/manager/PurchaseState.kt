/*
 * A purchase is idle, purchased with its product, order id and simulated flag, or failed with an
 * integer code.
 */
package com.telvivo.m2.billing.manager

import com.telvivo.m2.billing.ProductData

sealed interface PurchaseState {
    data object Idle : PurchaseState
    data class Purchased(
        val product: ProductData,
        val orderId: String,
        val isSimulated: Boolean
    ) : PurchaseState
    data class Error(val code: Int) : PurchaseState
}
