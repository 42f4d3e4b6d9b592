/*
 * Marks the popup as shown by writing true to IS_POPUP_SHOWN; repeated calls write the same value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

internal suspend fun popupShownEdit(preferences: MutablePreferences) {
    preferences[PreferencesKeys.IS_POPUP_SHOWN] = true
}
