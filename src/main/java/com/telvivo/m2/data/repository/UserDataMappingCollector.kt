/*
 * Maps each preferences snapshot to a UserData and forwards it downstream. Most fields read one
 * key and use a default when it is absent. The user id comes from UserDataRepositoryImpl, which is
 * given the snapshot. The special-offer flag is read from that class's flow value at mapping time
 * rather than from preferences. UserDataMappingFlow creates one of these per collection, so each
 * upstream emission produces one downstream emission.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences

import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.datastore.PreferencesKeys.BUILD_VERSION_APP
import com.telvivo.m2.datastore.PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN
import com.telvivo.m2.datastore.PreferencesKeys.LAST_SHOWN_SO_TYPE
import com.telvivo.m2.datastore.PreferencesKeys.NEW_PRESSED_CATEGORIES
import com.telvivo.m2.datastore.PreferencesKeys.NEW_PRESSED_TOOLS
import com.telvivo.m2.datastore.PreferencesKeys.PUSH_NOTIFICATION_ENABLE
import com.telvivo.m2.datastore.PreferencesKeys.RATE_US_TOUR_SHOWN
import com.telvivo.m2.datastore.PreferencesKeys.SESSION_COUNT
import com.telvivo.m2.datastore.PreferencesKeys.SHARE_PICTURE_COUNT
import com.telvivo.m2.datastore.PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION
import com.telvivo.m2.datastore.PreferencesKeys.SS_VIEW_COUNT
import com.telvivo.m2.datastore.PreferencesKeys.TOOLS_WITH_TIPS_SHOWN
import com.telvivo.m2.datastore.PreferencesKeys.WELCOME_TOUR_SHOWN
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes

import kotlinx.coroutines.flow.FlowCollector

class UserDataMappingCollector(
    private val collector: FlowCollector<UserData>,
    private val impl: UserDataRepositoryImpl,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preferences = value

        // The four set fields are stored as comma-separated names. Each name is looked up in the
        // mapName table of its type, and names with no entry are dropped, so "X,Y" where only X is
        // known gives a one-element set. Repeated names collapse through toSet. lastShownSoType
        // defaults to 3 rather than 0. isSpecialOfferShown is not a preferences key, so a change
        // to it alone yields no new UserData until preferences emit again.
        val userData = UserData(
            sessionCount = preferences[SESSION_COUNT] ?: 0,
            sharePictureCount = preferences[SHARE_PICTURE_COUNT] ?: 0,
            userId = impl.userId(preferences),
            buildVersionApp = preferences[BUILD_VERSION_APP] ?: 0,
            welcomeTourShown = preferences[WELCOME_TOUR_SHOWN] ?: false,
            newPressedCategories = preferences[NEW_PRESSED_CATEGORIES]
                ?.split(',')
                ?.mapNotNull { EditorCategoryTypes.mapName[it] }
                ?.toSet() ?: emptySet(),
            newPressedTools = preferences[NEW_PRESSED_TOOLS]
                ?.split(',')
                ?.mapNotNull { EditorToolTypes.mapName[it] }
                ?.toSet() ?: emptySet(),
            categoriesWithTipsShown = preferences[CATEGORIES_WITH_TIPS_SHOWN]
                ?.split(',')
                ?.mapNotNull { EditorCategoryTypes.mapName[it] }
                ?.toSet() ?: emptySet(),
            toolsWithTipsShown = preferences[TOOLS_WITH_TIPS_SHOWN]
                ?.split(',')
                ?.mapNotNull { EditorToolTypes.mapName[it] }
                ?.toSet() ?: emptySet(),
            rateUsTourShown = preferences[RATE_US_TOUR_SHOWN] ?: false,
            isSpecialOfferShown = impl.isSpecialOfferShownFlow.value,
            pushNotificationEnable = preferences[PUSH_NOTIFICATION_ENABLE] ?: false,
            lastShownSoType = preferences[LAST_SHOWN_SO_TYPE] ?: 3,
            ssViewCount = preferences[SS_VIEW_COUNT] ?: 0,
            regSellRequirementsReachedSession = preferences[SO_REQUIREMENTS_REACHED_SESSION] ?: 0,
        )

        // Emits in the caller's coroutine, so a slow downstream collector suspends the upstream
        // preferences collection until it returns.
        collector.emit(userData)
    }

}
