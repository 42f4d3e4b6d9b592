package com.telvivo.m2.data.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

/**
 * These strings are the stored names. Renaming one silently loses its saved value, and the names
 * migrated from SharedPreferences in DataModule must match the old names exactly.
 */
object PreferencesKeys {
    val SESSION_COUNT = intKey("session_count")
    val SHARE_PICTURE_COUNT = intKey("share_count")
    val PREF_UNIQUE_ID = stringKey("PREF_UNIQUE_ID")

    // used to track if the app has been updated
    val BUILD_VERSION_APP = intKey("BUILD_VERSION_APP")
    val BUILD_VERSION_CODE = intKey("build_version_code")

    // used to track boolean values that we only do once
    val WELCOME_TOUR_SHOWN = booleanKey("welcome_tour_shown")
    val WHATS_NEW_SHOWN = booleanKey("whats_new_shown")

    // used to track if user has bought program
    val SUBSCRIPTION_PRODUCT_ID = stringKey("pit")
    val SUBSCRIPTION_END_PERIOD_TIME = longKey("sp_tm")

    // used to track used categories IDs, where "new" icon has been pressed already
    val NEW_PRESSED_CATEGORIES = stringKey("new_pressed_categories")
    val NEW_PRESSED_TOOLS = stringKey("new_pressed_tools")

    // used to track used categories and tools IDs, where tips have been shown already
    val CATEGORIES_WITH_TIPS_SHOWN = stringKey("categories_with_tips_shown")
    val TOOLS_WITH_TIPS_SHOWN = stringKey("tools_with_tips_shown")

    val RATE_US_TOUR_SHOWN = booleanKey("rate_us_shown")
    val PUSH_NOTIFICATION_ENABLE = booleanKey("push_notification_enable")
    val NOTIFICATION_LIST = stringKey("notifications_data")
    /**
     * Earlier builds stored an int under this name; DataModule migrates it to a string.
     */
    val LAST_CLICKED_NOTIFICATION_ID = stringKey("notifications_last_clicked")
    val SS_VIEW_COUNT = intKey("ss_view_count")

    val LAST_SHOWN_SO_TYPE = intKey("last_shown_so_type")
    val SO_REQUIREMENTS_REACHED_SESSION = intKey("so_requirements_reached_session")

    val PUSH_PERMISSIONS_REQUEST_COUNT = intKey("push_permissions_request_count")

    val FAST_NOTIFICATION = booleanKey("fast_notifications")

    val IS_POPUP_SHOWN = booleanKey("is_popup_shown")
}
