/*
 * Appends a pressed category name to a comma-separated string in preferences, and skips names
 * already listed.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys
import com.telvivo.m2.core_common.model.EditorCategoryTypes

internal fun UserDataRepositoryImpl.applySaveNewPressedCategory(
    categoryType: EditorCategoryTypes,
    preferences: MutablePreferences
) {
    val key = PreferencesKeys.NEW_PRESSED_CATEGORIES

    val someValue = preferences[key] ?: ""

    val list = someValue.split(',')

    val categoryName = categoryType.categoryName
    if (!list.contains(categoryName)) {
        // Appends instead of rebuilding, so an empty store becomes ",Name" and first presses keep
        // their order.
        val newValue = "$someValue,$categoryName"
        preferences[key] = newValue
    }
}
