/*
 * Stores a time string under a key built from the notification name, e.g. "daily" becomes
 * "daily_SCHEDULE_TIME_KEY", one key per name.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.setNotificationAppearingTimeEdit(notificationName: String, time: String) {

    val notificationKey = stringPreferencesKey("${notificationName}_SCHEDULE_TIME_KEY")

    this[notificationKey] = time

}
