/*
 * Stores a newly generated random UUID string as the unique id preference.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.datastore.PreferencesKeys
import java.util.UUID

fun MutablePreferences.setNewUniqueId() {
    // Overwrites any existing id; each call yields a different value.
    this[PreferencesKeys.PREF_UNIQUE_ID] = UUID.randomUUID().toString()
}
