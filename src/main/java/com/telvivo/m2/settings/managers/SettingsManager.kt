package com.telvivo.m2.settings.managers

import com.telvivo.m2.settings.data.SettingsData
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes settings as a StateFlow, so readers can read the current value synchronously or collect
 * updates.
 */
abstract class SettingsManager {
    abstract val settingsFlow: StateFlow<SettingsData>
}
