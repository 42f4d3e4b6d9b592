/*
 * Supplies a settings flow that always holds the default SettingsData: the MutableStateFlow is
 * wrapped read-only at once, so nothing can emit a new value.
 */
package com.telvivo.m2.settings.managers

import com.telvivo.m2.settings.data.SettingsData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProdSettingsManager : SettingsManager() {
    private val _settingsFlow = MutableStateFlow(SettingsData())
        .asStateFlow()

    override val settingsFlow: StateFlow<SettingsData>
        get() = _settingsFlow
}
