/*
 * Saves the session number as an Int under PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION,
 * replacing any earlier stored number.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

suspend fun MutablePreferences.setSORequirementsReachedSessionEdit(session: Int) =
    set(PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION, session)
