/*
 * Adds a tool's name once to a comma-separated preference list.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.datastore.PreferencesKeys

fun MutablePreferences.saveNewPressedToolsEdit(tool: EditorToolTypes) {
    val current = this[PreferencesKeys.NEW_PRESSED_TOOLS] ?: ""
    // An unset value splits to one empty entry, so the first save stores ",name".
    if (!current.split(",").contains(tool.toolName)) {
        this[PreferencesKeys.NEW_PRESSED_TOOLS] = "$current,${tool.toolName}"
    }
}
