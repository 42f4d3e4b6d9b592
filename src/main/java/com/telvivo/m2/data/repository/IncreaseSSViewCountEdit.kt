/*
 * Adds one to SS_VIEW_COUNT in the mutable preferences passed in.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

internal suspend fun increaseSSViewCountEdit(preferences: MutablePreferences) {
    // An absent key counts as 0, so the first call stores 1.
    val ssCount = preferences[PreferencesKeys.SS_VIEW_COUNT] ?: 0
    preferences[PreferencesKeys.SS_VIEW_COUNT] = ssCount + 1
}
