/*
 * Serves fixed default settings: the mutable flow is never kept, so values never change.
 */
package com.telvivo.m2.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProdSettingsManager : SettingsProvider {
    override val settingsFlow = MutableStateFlow(SettingsData()).asStateFlow()
}
