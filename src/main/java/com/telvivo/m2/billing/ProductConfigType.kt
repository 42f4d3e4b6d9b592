package com.telvivo.m2.billing

/**
 * The screens that offer products; ProductConfigsProviderImpl keeps a product id list for each.
 */
enum class ProductConfigType {
    WELCOME_TOUR,
    BANNER,
    SUBSCRIPTION,
    SETTINGS_BANNER,
    SPECIAL_OFFER,
    SCREENSHOT
}
