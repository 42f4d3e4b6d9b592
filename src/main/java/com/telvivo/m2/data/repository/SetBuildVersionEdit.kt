/*
 * Overwrites the app build version preference with the given number.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.data.datastore.PreferencesKeys

fun MutablePreferences.setBuildVersionEdit(version: Int) {
    this[PreferencesKeys.BUILD_VERSION_APP] = version
}
