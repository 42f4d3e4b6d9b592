/*
 * Writes an enabled flag for one named notification into mutable preferences.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * The key is the name plus "_ENABLED_KEY", so "news" becomes "news_ENABLED_KEY".
 */
suspend fun MutablePreferences.setNotificationEnableEdit(
    notificationName: String,
    enable: Boolean
) = set(booleanPreferencesKey(notificationName + "_ENABLED_KEY"), enable)
