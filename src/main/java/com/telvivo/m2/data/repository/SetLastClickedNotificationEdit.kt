/*
 * Overwrites the stored last clicked notification id, so only the most recent one is kept.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.data.datastore.PreferencesKeys

fun MutablePreferences.setLastClickedNotificationEdit(notificationId: String) {

    this[PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID] = notificationId

}
