/*
 * Converts a product's micro-unit price to a float, so 4_990_000 micros gives 4.99.
 */
@file:JvmName("SubscriptionsManagerKt")

package com.telvivo.m2.subscriptions

import com.telvivo.m2.billing.ProductData

fun ProductData.normalPrice(): Float {
    return priceMicros.toFloat() / 1_000_000f
}
