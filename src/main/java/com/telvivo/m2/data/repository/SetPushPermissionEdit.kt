/*
 * Records whether push permission was granted under PreferencesKeys.PUSH_NOTIFICATION_ENABLE,
 * replacing any earlier stored value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.data.datastore.PreferencesKeys

suspend fun MutablePreferences.setPushPermissionEdit(isPermissionGranted: Boolean) =
    set(PreferencesKeys.PUSH_NOTIFICATION_ENABLE, isPermissionGranted)
