package com.telvivo.m2.model.enums

/** The places the shop screen is opened from. */
enum class ShopViewTypes {
    SHARING_SCREEN,
    WELCOME_TOUR,
    WHATS_NEW,
    SETTINGS_BANNER,
    SCREENSHOT,
    SPECIAL_OFFER,
    ;

    /** The name analytics events send as the shop's source. */
    val viewName: String get() = name
}
