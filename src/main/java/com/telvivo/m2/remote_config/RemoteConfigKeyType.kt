package com.telvivo.m2.remote_config

/**
 * The remote config keys that RemoteConfigManager reads, each with the name it has in remote config
 * and in RemoteConfigDefaults.
 */
enum class RemoteConfigKeyType(val key: String) {
    SPECIAL_OFFER("SpecialOffer"),
    SETTINGS_BANNER("SettingsBanner"),
    SCREENSHOT("Screenshot_popup_JSON"),
    CATEGORIES_SEQUENCE("categoriesSequence"),
    SUBSCRIPTION("SS_JSON"),
    WT_SUBSCRIPTION("WT_JSON"),
    MALE_CHANGES("maleChanges"),
    ADS_TRIGGERS("adsTriggers"),
    POPULAR_TOOLS("PopularTools"),
    SHARING_SCREEN("saveToPhotos"),
    WATERMARK_SETTINGS("WatermarkSettings"),
    WHATS_NEW_SETTINGS("WhatsNewSettings"),
    SS_POPUP("SS_POPUP_JSON"),
}
