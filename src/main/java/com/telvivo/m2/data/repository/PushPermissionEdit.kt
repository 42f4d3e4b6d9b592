/*
 * Writes the push notification flag into preferences when run as a DataStore edit transform,
 * overwriting any value already stored.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys.PUSH_NOTIFICATION_ENABLE

class PushPermissionEdit(private val isPermissionGranted: Boolean) :
    suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[PUSH_NOTIFICATION_ENABLE] = isPermissionGranted
    }

}
