/*
 * Copies UserData with only hasPushNotificationsPermission replaced, building a new instance that
 * passes every other field through unchanged.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.UserData

/**
 * Every constructor parameter is passed by name, so a field later added to UserData must be added
 * here too; otherwise the call fails to compile, or, if that field has a default, the copy resets
 * it to the default.
 */
internal fun UserData.withPushNotificationsPermission(hasPermission: Boolean): UserData = UserData(
    sessionCount = sessionCount,
    sharedPicturesCount = sharedPicturesCount,
    userId = userId,
    buildVersion = buildVersion,
    buildVersionCode = buildVersionCode,
    isWelcomeTourShown = isWelcomeTourShown,
    newPressedCategories = newPressedCategories,
    newPressedTools = newPressedTools,
    categoriesWithTipsShown = categoriesWithTipsShown,
    toolsWithTipsShown = toolsWithTipsShown,
    isRateUsShown = isRateUsShown,
    hasPushNotificationsPermission = hasPermission,
    pushPermission = pushPermission,
    lastShownSOType = lastShownSOType,
    lastClickedNotification = lastClickedNotification,
    notificationsAppearingTimes = notificationsAppearingTimes,
    notificationsEnable = notificationsEnable,
    ssViewCount = ssViewCount,
    specialOfferRequirementsReachedSession = specialOfferRequirementsReachedSession,
    pushPermissionsRequestCount = pushPermissionsRequestCount,
    isWhatsNewShown = isWhatsNewShown,
    useFastNotifications = useFastNotifications,
    isPopupShown = isPopupShown
)
