/*
 * Maps each RemoteConfigKeyType to the RemoteConfig subclass its value is meant to be parsed into.
 * The JvmName annotation makes Java callers see this function as a static method of
 * RemoteConfigKt.
 */
@file:JvmName("RemoteConfigKt")

package com.telvivo.m2.remote_config

/**
 * The when has no else branch, so it compiles only while every key type has a case, and adding a
 * constant means adding its class here.
 */
fun RemoteConfigKeyType.toRemoteConfigClass(): Class<out RemoteConfig> = when (this) {
    RemoteConfigKeyType.SPECIAL_OFFER -> SpecialOfferConfig::class.java
    RemoteConfigKeyType.SETTINGS_BANNER -> SettingsBannerConfig::class.java
    RemoteConfigKeyType.SCREENSHOT -> ScreenshotBanConfig::class.java
    RemoteConfigKeyType.SS_POPUP -> SubscribeScreenPopupConfig::class.java
    RemoteConfigKeyType.CATEGORIES_SEQUENCE -> CategoriesSequenceConfig::class.java
    RemoteConfigKeyType.SUBSCRIPTION -> SubscriptionsScreenConfig::class.java
    RemoteConfigKeyType.WT_SUBSCRIPTION -> WtSubscriptionsConfig::class.java
    RemoteConfigKeyType.MALE_CHANGES -> MaleContentConfig::class.java
    RemoteConfigKeyType.ADS_TRIGGERS -> AdsInterstitialConfig::class.java
    RemoteConfigKeyType.POPULAR_TOOLS -> PopularToolsConfig::class.java
    RemoteConfigKeyType.SHARING_SCREEN -> SharingScreenConfig::class.java
    RemoteConfigKeyType.WATERMARK_SETTINGS -> WatermarkSettingsConfig::class.java
    RemoteConfigKeyType.WHATS_NEW_SETTINGS -> WhatsNewSettingsConfig::class.java
}
