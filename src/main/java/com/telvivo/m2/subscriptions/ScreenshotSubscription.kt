package com.telvivo.m2.subscriptions

/**
 * One screenshot product's id, with its price as a number and as a formatted string.
 */
data class ScreenshotSubscription(
    val productId: String,
    val price: Float,
    val priceWithCurrency: String,
)
