/*
 * Adds a tool's name once to a comma-separated preference list.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.datastore.PreferencesKeys

fun MutablePreferences.saveNewToolsWithTipsShownEdit(tool: EditorToolTypes) {
    val current = this[PreferencesKeys.TOOLS_WITH_TIPS_SHOWN] ?: ""
    // The set keeps insertion order; an unset value leaves one empty entry, so the first save
    // stores ",name".
    val currentSet = current.split(",").toMutableSet()

    if (!currentSet.contains(tool.toolName)) {
        currentSet.add(tool.toolName)
        this[PreferencesKeys.TOOLS_WITH_TIPS_SHOWN] = currentSet.joinToString(",")
    }
}
