/*
 * Appends a category's categoryName to the comma-separated NEW_PRESSED_CATEGORIES string unless it
 * is already listed.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.datastore.PreferencesKeys

// Добавляем новую нажатую категорию и сохраняем
internal suspend fun saveNewPressedCategoryEdit(category: EditorCategoryTypes, preferences: MutablePreferences) {
    val currentCategories = preferences[PreferencesKeys.NEW_PRESSED_CATEGORIES] ?: ""
    // The split list is used only for the membership check; the stored string is extended, not
    // rebuilt.
    val categoriesSet = currentCategories.split(',')
    if (!categoriesSet.contains(category.categoryName)) {
        // A comma is always prefixed, so from an empty value the first save gives ",X" and the
        // next ",X,Y".
        preferences[PreferencesKeys.NEW_PRESSED_CATEGORIES] = "$currentCategories,${category.categoryName}"
    }
}
