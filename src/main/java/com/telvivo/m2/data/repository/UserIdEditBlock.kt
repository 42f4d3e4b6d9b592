/*
 * Stores a freshly generated random UUID string under PREF_UNIQUE_ID, overwriting any earlier
 * value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.data.datastore.PreferencesKeys
import java.util.UUID

internal fun MutablePreferences.setNewUniqueId() {
    set(PreferencesKeys.PREF_UNIQUE_ID, UUID.randomUUID().toString())
}
