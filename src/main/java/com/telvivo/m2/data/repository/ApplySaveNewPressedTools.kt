/*
 * Appends a pressed tool name to a comma-separated string in preferences, and skips names already
 * listed.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys
import com.telvivo.m2.core_common.model.EditorToolTypes

internal fun UserDataRepositoryImpl.applySaveNewPressedTools(
    toolType: EditorToolTypes,
    preferences: MutablePreferences
) {
    val key = PreferencesKeys.NEW_PRESSED_TOOLS

    val someValue = preferences[key] ?: ""

    val list = someValue.split(',')

    val toolName = toolType.toolName
    // Membership is an exact match on the split pieces, so for example "a,b" plus "b" leaves the
    // value unchanged.
    if (!list.contains(toolName)) {
        val newValue = "$someValue,$toolName"
        preferences[key] = newValue
    }
}
