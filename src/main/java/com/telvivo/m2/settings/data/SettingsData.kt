/*
 * An immutable snapshot of settings; every field has a default, so SettingsData() means NONE body
 * points, the QA server and all flags false.
 */
package com.telvivo.m2.settings.data

data class SettingsData(
    val showBodyPointsOption: BodySettingsOptions = BodySettingsOptions.NONE,
    val showBodyPointsHint: Boolean = false,
    val currentServer: SettingsURLType = SettingsURLType.QA,
    val settingsSimulatePurchase: Boolean = false,
    val settingsIsPremium: Boolean = false,
    val showMakeupPoints: Boolean = false,
    val useFastNotifications: Boolean = false,
)
