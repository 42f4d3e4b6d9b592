package com.telvivo.m2.remote_config

/**
 * The remote-config entries the app reads, each with the key it is stored under (the keys of
 * RemoteConfigDefaults).
 */
enum class RemoteConfigKeyType(val key: String) {
    SPECIAL_OFFER("SpecialOffer"),
    SETTINGS_BANNER("SettingsBanner"),
    SCREENSHOT("Screenshot_popup_JSON"),
    SS_POPUP("SS_POPUP_JSON"),
    CATEGORIES_SEQUENCE("categoriesSequence"),
    SUBSCRIPTION("SS_JSON"),
    WT_SUBSCRIPTION("WT_JSON"),
    MALE_CHANGES("maleChanges"),
    ADS_TRIGGERS("adsTriggers"),
    POPULAR_TOOLS("PopularTools"),
    SHARING_SCREEN("saveToPhotos"),
    WATERMARK_SETTINGS("WatermarkSettings"),
    WHATS_NEW_SETTINGS("WhatsNewSettings"),
}
