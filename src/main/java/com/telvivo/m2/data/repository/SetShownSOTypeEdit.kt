/*
 * Saves an Int type code under PreferencesKeys.LAST_SHOWN_SO_TYPE, overwriting the previously
 * stored one.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

suspend fun MutablePreferences.setShownSOTypeEdit(type: Int) =
    set(PreferencesKeys.LAST_SHOWN_SO_TYPE, type)
