/*
 * Bumps the SS view counter within a preferences edit the caller supplies.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys

internal fun UserDataRepositoryImpl.applyIncreaseSSViewCount(
    preferences: MutablePreferences
) {
    val key = PreferencesKeys.SS_VIEW_COUNT
    // An absent key reads as 0, so the first call stores 1.
    val count = preferences[key] ?: 0
    preferences[key] = count + 1

}
