package com.telvivo.m2.model.enums

/**
 * Where a paywall was opened from.
 */
enum class ShopViewTypes {
    WELCOME_TOUR,
    SHARING_SCREEN,
    WHATS_NEW,
    SETTINGS_BANNER,
    SCREENSHOT
}
