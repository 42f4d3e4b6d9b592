/*
 * Adds one to PUSH_PERMISSIONS_REQUEST_COUNT on the mutable preferences handed in by the caller.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

// Увеличиваем счетчик push permissions requests и сохраняем
internal suspend fun increatePushPermissionsRequestCountEdit(preferences: MutablePreferences) {
    // A missing key defaults to 0; after the first request the stored count is 1, after the second
    // 2.
    val pushRequestCount = preferences[PreferencesKeys.PUSH_PERMISSIONS_REQUEST_COUNT] ?: 0
    preferences[PreferencesKeys.PUSH_PERMISSIONS_REQUEST_COUNT] = pushRequestCount + 1
}
