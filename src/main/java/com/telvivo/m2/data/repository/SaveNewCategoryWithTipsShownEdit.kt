/*
 * Records a category's categoryName in the comma-separated CATEGORIES_WITH_TIPS_SHOWN string,
 * keeping each name at most once.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.datastore.PreferencesKeys

// Добавляем новую категорию в список и сохраняем
internal suspend fun saveNewCategoryWithTipsShownEdit(category: EditorCategoryTypes, preferences: MutablePreferences) {
    val currentCategories = preferences[PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN] ?: ""
    // Splitting an empty string gives one empty entry, so the first save of X writes ",X"; the set
    // keeps insertion order.
    val categoriesSet = currentCategories.split(',').toMutableSet()
    
    // Write only when the name is new, so duplicate calls leave the stored string untouched.
    if (!categoriesSet.contains(category.categoryName)) {
        categoriesSet.add(category.categoryName)
        preferences[PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN] = categoriesSet.joinToString(",")
    }
}
