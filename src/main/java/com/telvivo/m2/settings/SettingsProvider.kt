/*
 * Declares a settings source whose current SettingsData is observed as a StateFlow.
 */
package com.telvivo.m2.settings

import kotlinx.coroutines.flow.StateFlow

interface SettingsProvider {
    val settingsFlow: StateFlow<SettingsData>
}
