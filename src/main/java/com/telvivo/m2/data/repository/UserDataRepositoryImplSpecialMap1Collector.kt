/*
 * Turns each Preferences snapshot into one UserData and emits it downstream, serving as the
 * collector that UserDataRepositoryImplSpecialMap1 places between the preferences flow and the
 * caller. Fields are read by PreferencesKeys entry with fixed defaults, comma-joined strings
 * become sets of editor categories or tools, and key-name markers gather the notification schedule
 * maps. The user id and special-offer flag come from the repository instead. Nothing is kept
 * between calls.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.data.datastore.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class UserDataRepositoryImplSpecialMap1Collector<T>(
    private val collector: FlowCollector<UserData>,
    private val repository: UserDataRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked against T, so a value that is not Preferences throws
        // ClassCastException here, before anything is emitted.
        val preferences = value as Preferences
        // Absent keys fall back to defaults (counters 0, flags false), so an empty snapshot still
        // yields a complete UserData.
        val sessionCount = preferences.get(PreferencesKeys.SESSION_COUNT) ?: 0
        val sharePictureCount = preferences.get(PreferencesKeys.SHARE_PICTURE_COUNT) ?: 0
        val userId = repository.userId(preferences)
        val buildVersionApp = preferences.get(PreferencesKeys.BUILD_VERSION_APP) ?: 0
        val buildVersionCode = preferences.get(PreferencesKeys.BUILD_VERSION_CODE) ?: 0
        val welcomeTourShown = preferences.get(PreferencesKeys.WELCOME_TOUR_SHOWN) ?: false
        // The stored string is split on commas and each piece is looked up in mapName. Names with
        // no entry are dropped and repeats collapse in the set, so "A,A,B" gives a one-element set
        // when only A is known.
        val newPressedCategoriesSet =
            preferences[PreferencesKeys.NEW_PRESSED_CATEGORIES]?.split(',')?.mapNotNull { mapName -> EditorCategoryTypes.mapName[mapName] }?.toSet()
                ?: emptySet()
        val newPressedTools =
            preferences[PreferencesKeys.NEW_PRESSED_TOOLS]?.split(',')?.mapNotNull { name -> EditorToolTypes.mapName[name] }?.toSet()
                ?: emptySet()
        val categoryTipsShown =
            preferences[PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN]?.split(',')?.mapNotNull { category -> EditorCategoryTypes.mapName[category] }
                ?.toSet() ?: emptySet()
        val toolsTipsShown =
            preferences[PreferencesKeys.TOOLS_WITH_TIPS_SHOWN]?.split(',')?.mapNotNull { tool -> EditorToolTypes.mapName[tool] }
                ?.toSet() ?: emptySet()
        val rateUsTourShown = preferences.get(PreferencesKeys.RATE_US_TOUR_SHOWN) ?: false
        // Read from the repository's in-memory flow at the moment of this emission, so a change to
        // it alone produces no new UserData; it only appears with the next preferences update.
        val isSpecialOfferShownValue = repository.isSpecialOfferShownFlow.value
        val pushNotificationEnable = preferences.get(PreferencesKeys.PUSH_NOTIFICATION_ENABLE) ?: false
        // Unlike the other numeric fields, this one defaults to 3 rather than 0.
        val lastShownSoType =
            preferences.get(PreferencesKeys.LAST_SHOWN_SO_TYPE) ?: 3
        val ssViewCount = preferences.get(PreferencesKeys.SS_VIEW_COUNT) ?: 0
        val soRequirementsReachedSession =
            preferences.get(PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION) ?: 0
        val pushPermissionsRequestCount =
            preferences.get(PreferencesKeys.PUSH_PERMISSIONS_REQUEST_COUNT) ?: 0
        val whatsNewShown = preferences.get(PreferencesKeys.WHATS_NEW_SHOWN) ?: false
        val lastClickedNotificationId =
            preferences.get(PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID) ?: ""
        // Each key whose name contains the marker becomes an entry named by the key minus that
        // suffix. For example, MORNING_SCHEDULE_TIME_KEY holding "09:00" gives MORNING -> "09:00".
        // A name with the marker anywhere other than at the end keeps its full name.
        val scheduleNotificationsTimeMap =
            preferences.asMap().filterKeys { key -> (key.name.contains("_SCHEDULE_TIME_KEY")) }.mapKeys { it.key.name.removeSuffix("_SCHEDULE_TIME_KEY") }
                .mapValues {
                    val value = it.value
                    // Values that are not Strings keep their entry but map to null; they are not
                    // dropped.
                    if (value is String) {
                        value
                    } else {
                        null
                    }
                }
        val scheduleNotificationsIsEnableMap =
            preferences.asMap().filterKeys { key -> (key.name.contains("_ENABLED_KEY")) }.mapKeys { it.key.name.removeSuffix("_ENABLED_KEY") }
                .mapValues {
                    val value = it.value
                    if (value is Boolean) {
                        value
                    } else {
                        null
                    }
                }
        val fastNotification = preferences.get(PreferencesKeys.FAST_NOTIFICATION) ?: false
        val isPopupShown = preferences.get(PreferencesKeys.IS_POPUP_SHOWN) ?: false
        collector.emit(
            UserData(
                sessionCount = sessionCount,
                sharePictureCount = sharePictureCount,
                userId = userId,
                buildVersionApp = buildVersionApp,
                buildVersionCode = buildVersionCode,
                welcomeTourShown = welcomeTourShown,
                rateUsTourShown = rateUsTourShown,
                newPressedCategories = newPressedCategoriesSet,
                newPressedTools = newPressedTools,
                categoriesWithTipsShown = categoryTipsShown,
                toolsWithTipsShown = toolsTipsShown,
                isSpecialOfferShown = isSpecialOfferShownValue,
                pushNotificationEnable = pushNotificationEnable,
                lastShownSoType = lastShownSoType,
                ssViewCount = ssViewCount,
                soRequirementsReachedSession = soRequirementsReachedSession,
                pushPermissionsRequestCount = pushPermissionsRequestCount,
                whatsNewShown = whatsNewShown,
                lastClickedNotificationId = lastClickedNotificationId,
                scheduleNotificationsTime = scheduleNotificationsTimeMap,
                scheduleNotificationsIsEnableMap = scheduleNotificationsIsEnableMap,
                isPopupShown = isPopupShown,
                fastNotification = fastNotification
            )
        )
    }
}
