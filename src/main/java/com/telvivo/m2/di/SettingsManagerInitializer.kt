/*
 * Supplies a new ProdSettingsManager, typed as SettingsManager, on each call.
 */
package com.telvivo.m2.di

import com.telvivo.m2.settings.managers.ProdSettingsManager
import com.telvivo.m2.settings.managers.SettingsManager

class SettingsManagerInitializer {
    fun initialize(): SettingsManager = ProdSettingsManager()
}
