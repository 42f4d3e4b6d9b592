/*
 * Holds a special-offer product's id and display price, marked New or Old by subclass.
 */
package com.telvivo.m2.subscriptions

abstract class SpecialOffer(
    val productId: String,
    val priceWithCurrency: String
) {
    class New(productId: String, priceWithCurrency: String) :
        SpecialOffer(productId, priceWithCurrency)

    class Old(productId: String, priceWithCurrency: String) :
        SpecialOffer(productId, priceWithCurrency)
}
