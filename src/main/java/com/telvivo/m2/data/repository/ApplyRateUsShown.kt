/*
 * Marks the rate-us tour as shown by setting a boolean flag in a preferences edit the caller
 * supplies.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys

internal fun UserDataRepositoryImpl.applyRateUsShown(
    preferences: MutablePreferences
) {

    preferences[PreferencesKeys.RATE_US_TOUR_SHOWN] = true

}
