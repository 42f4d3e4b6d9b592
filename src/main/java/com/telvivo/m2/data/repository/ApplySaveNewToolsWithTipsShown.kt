/*
 * Records a tool name in a comma-separated string of tools whose tips were shown, and writes only
 * when the name is new.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys
import com.telvivo.m2.core_common.model.EditorToolTypes

internal fun UserDataRepositoryImpl.applySaveNewToolsWithTipsShown(
    toolType: EditorToolTypes,
    preferences: MutablePreferences
) {
    val key = PreferencesKeys.TOOLS_WITH_TIPS_SHOWN
    val currentTools = preferences[key] ?: ""
    // toMutableSet keeps insertion order, so rejoining keeps the existing names in place and puts
    // the new one last.
    val set = currentTools.split(',').toMutableSet()

    if (!set.contains(toolType.toolName)) {
        set.add(toolType.toolName)
        preferences[key] = set.joinToString(",")
    }
}
