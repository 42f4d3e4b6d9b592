/*
 * Stores the given flag under PreferencesKeys.RATE_US_TOUR_SHOWN in mutable preferences, replacing
 * any prior value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

suspend fun MutablePreferences.setRateUsShownEdit(isShown: Boolean) =
    set(PreferencesKeys.RATE_US_TOUR_SHOWN, isShown)
