/*
 * Overwrites LAST_SHOWN_SO_TYPE with the given integer when invoked as a suspend edit on mutable
 * preferences.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys.LAST_SHOWN_SO_TYPE

class ShownSOTypeEdit(private val type: Int) :
    suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[LAST_SHOWN_SO_TYPE] = type
    }

}
