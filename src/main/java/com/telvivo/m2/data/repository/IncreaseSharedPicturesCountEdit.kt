/*
 * Bumps SHARE_PICTURE_COUNT by one on the mutable preferences handed in by the caller.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

// Увеличиваем счетчик shared pictures и сохраняем
internal suspend fun increaseSharedPicturesCountEdit(preferences: MutablePreferences) {
    // No stored value yet means 0, so the first share writes 1.
    val sharedCount = preferences[PreferencesKeys.SHARE_PICTURE_COUNT] ?: 0
    preferences[PreferencesKeys.SHARE_PICTURE_COUNT] = sharedCount + 1
}
