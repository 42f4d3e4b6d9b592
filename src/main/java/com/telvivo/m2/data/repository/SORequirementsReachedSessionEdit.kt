/*
 * Records the given integer under SO_REQUIREMENTS_REACHED_SESSION when run as a suspend edit on
 * mutable preferences, replacing any stored value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION

class SORequirementsReachedSessionEdit(private val type: Int) :
    suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[SO_REQUIREMENTS_REACHED_SESSION] = type
    }

}
