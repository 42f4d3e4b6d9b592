/*
 * Stores the given version number under BUILD_VERSION_APP when DataStore runs this object as an
 * edit transform on mutable preferences.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys.BUILD_VERSION_APP

class BuildVersionEdit(private val version: Int) :
    suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[BUILD_VERSION_APP] = version
    }

}
