/*
 * Bumps the shared pictures counter within a preferences edit the caller supplies.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys

internal fun UserDataRepositoryImpl.applyIncreaseSharedPicturesCount(
    preferences: MutablePreferences
) {
    val key = PreferencesKeys.SHARE_PICTURE_COUNT
    // An absent key reads as 0, and each call adds exactly one.
    val count = preferences[key] ?: 0
    preferences[key] = count + 1

}
