/*
 * Adds one to SESSION_COUNT in the mutable preferences passed in.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

internal suspend fun increaseSessionCountEdit(preferences: MutablePreferences) {
    // An absent key counts as 0, so the first call stores 1.
    val sessionCount = preferences[PreferencesKeys.SESSION_COUNT] ?: 0
    preferences[PreferencesKeys.SESSION_COUNT] = sessionCount + 1
}
