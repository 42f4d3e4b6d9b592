/*
 * Marks the welcome tour as shown by setting its preference flag to true.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.datastore.PreferencesKeys

fun MutablePreferences.setWelcomeTourShown() {
    this[PreferencesKeys.WELCOME_TOUR_SHOWN] = true
}
