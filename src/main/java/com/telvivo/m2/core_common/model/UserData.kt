/*
 * Holds one immutable snapshot of per-user state: usage counters, build numbers, flags for screens
 * already shown, the editor categories and tools already pressed or tipped, and notification
 * settings keyed by string.
 */
package com.telvivo.m2.core_common.model

/**
 * Because it is a data class, an update is a copy() with changed fields. Equality compares every
 * field, including the contents of the sets and maps.
 */
data class UserData(
    val sessionCount: Int,
    val sharedPicturesCount: Int,
    val userId: String,

    val buildVersion: Int,
    val buildVersionCode: Int,

    val isWelcomeTourShown: Boolean,
    val newPressedCategories: Set<EditorCategoryTypes>,
    val newPressedTools: Set<EditorToolTypes>,
    val categoriesWithTipsShown: Set<EditorCategoryTypes>,
    val toolsWithTipsShown: Set<EditorToolTypes>,
    val isRateUsShown: Boolean,
    val isSpecialOfferShown: Boolean,
    val pushPermission: Boolean,

    val lastShownSOType: Int,
    val lastClickedNotification: String,
    val notificationsAppearingTimes: Map<String, String>,
    val notificationsEnable: Map<String, Boolean>,
    val ssViewCount: Int,
    val specialOfferRequirementsReachedSession: Int,
    val pushPermissionsRequestCount: Int,
    val isWhatsNewShown: Boolean,
    val useFastNotifications: Boolean,

    val isPopupShown: Boolean
)
