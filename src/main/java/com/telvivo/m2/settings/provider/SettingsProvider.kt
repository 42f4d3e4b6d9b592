package com.telvivo.m2.settings.provider

import com.telvivo.m2.settings.managers.SettingsManager

/**
 * True only when simulation is switched on and the user is not already premium.
 */
fun SettingsManager.needSimulatePurchase(): Boolean {
    return settingsFlow.value.settingsSimulatePurchase && !settingsFlow.value.settingsIsPremium
}
