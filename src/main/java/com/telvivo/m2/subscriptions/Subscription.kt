/*
 * Models yearly and monthly plans that share a numeric price, a product id and a formatted price.
 */
package com.telvivo.m2.subscriptions

abstract class Subscription(
    val price: Float,
    val productId: String,
    val priceWithCurrency: String
) {

    /**
     * Takes productId before price, the reverse of Month, so positional calls must follow each
     * class's own order.
     */
    class Year(
        productId: String,
        price: Float,
        priceWithCurrency: String,
        val monthPriceWithCurrency: String,
        val trialEnabled: Boolean,
    ) : Subscription(price, productId, priceWithCurrency) {
        var savePercent: String = ""
    }

    class Month(
        price: Float,
        productId: String,
        priceWithCurrency: String
    ) : Subscription(price, productId, priceWithCurrency)

}
