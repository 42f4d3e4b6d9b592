/*
 * Declares the typed DataStore Preferences keys the app reads and writes, grouped by feature:
 * session counters, install id, app build, tours, subscription, tips, notifications and
 * subscription offer. Each key pairs a value type with the string name it is stored under, so a
 * read and a write through the same key agree on type.
 */
package com.telvivo.m2.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

internal object PreferencesKeys {
    val SESSION_COUNT = intKey("session_count")
    /**
     * Stored under "share_count", not under the property name; the string decides which saved
     * entry is found, so changing it leaves existing values unread.
     */
    val SHARE_PICTURE_COUNT = intKey("share_count")

    val PREF_UNIQUE_ID = stringKey("PREF_UNIQUE_ID")
    val BUILD_VERSION_APP = intKey("BUILD_VERSION_APP")

    val WELCOME_TOUR_SHOWN = booleanKey("welcome_tour_shown")
    // Subscription
    val SUBSCRIPTION_PRODUCT_ID = stringKey("pit")
    val SUBSCRIPTION_END_PERIOD_TIME = longKey("sp_tm")
    //tips
    val NEW_PRESSED_CATEGORIES = stringKey("new_pressed_categories")
    val NEW_PRESSED_TOOLS = stringKey("new_pressed_tools")
    val CATEGORIES_WITH_TIPS_SHOWN = stringKey("categories_with_tips_shown")
    val TOOLS_WITH_TIPS_SHOWN = stringKey("tools_with_tips_shown")

    //rate us tour
    val RATE_US_TOUR_SHOWN = booleanKey("rate_us_shown")
    //notifications
    val PUSH_NOTIFICATION_ENABLE = booleanKey("push_notification_enable")
    val NOTIFICATION_LIST = stringKey("notifications_data")
    val LAST_CLICKED_NOTIFICATION_ID = intKey("notifications_last_clicked")

    // subscription offer
    val SS_VIEW_COUNT = intKey("ss_view_count")
    val LAST_SHOWN_SO_TYPE = intKey("last_shown_so_type")
    val SO_REQUIREMENTS_REACHED_SESSION = intKey("so_requirements_reached_session")
}
