/*
 * Stores the given flag under PreferencesKeys.WHATS_NEW_SHOWN in mutable preferences, replacing
 * any prior value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

suspend fun MutablePreferences.setWhatsNewShownEdit(isShown: Boolean) =
    set(PreferencesKeys.WHATS_NEW_SHOWN, isShown)
