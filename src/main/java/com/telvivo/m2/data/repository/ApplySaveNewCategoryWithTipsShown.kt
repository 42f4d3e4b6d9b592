/*
 * Records a category name in a comma-separated string of categories whose tips were shown, and
 * writes only when the name is new.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.datastore.PreferencesKeys
import com.telvivo.m2.core_common.model.EditorCategoryTypes

internal fun UserDataRepositoryImpl.applySaveNewCategoryWithTipsShown(
    categoryType: EditorCategoryTypes,
    preferences: MutablePreferences
) {
    val key = PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN
    val currentCats = preferences[key] ?: ""
    // Splitting an empty stored value yields one empty element, so the first save writes ",Name".
    val set = currentCats.split(',').toMutableSet()

    if (!set.contains(categoryType.categoryName)) {
        set.add(categoryType.categoryName)
        preferences[key] = set.joinToString(",")
    }
}
