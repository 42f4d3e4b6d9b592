/*
 * Overwrites the stored build version code with the given value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.data.datastore.PreferencesKeys

fun MutablePreferences.setBuildVersionCodeEdit(version: Int) {
    this[PreferencesKeys.BUILD_VERSION_CODE] = version
}
