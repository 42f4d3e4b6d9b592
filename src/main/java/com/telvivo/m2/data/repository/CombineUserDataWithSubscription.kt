/*
 * Builds a new UserData that carries over the passed fields of data but takes isSubscribed from
 * the argument rather than from data, so a subscription state read elsewhere can be merged into
 * the stored user data.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.UserData

/**
 * data is left untouched; a fresh instance is returned, so a new UserData field is only carried
 * over if it is added here.
 */
fun combineUserDataWithSubscription(data: UserData, isSubscribed: Boolean) = UserData(
    sessionCount = data.sessionCount,
    sharedPicturesCount = data.sharedPicturesCount,
    userId = data.userId,
    buildVersion = data.buildVersion,
    isWelcomeTourShown = data.isWelcomeTourShown,
    newPressedCategories = data.newPressedCategories,
    newPressedTools = data.newPressedTools,
    categoriesWithTipsShown = data.categoriesWithTipsShown,
    toolsWithTipsShown = data.toolsWithTipsShown,
    isRateUsShown = data.isRateUsShown,
    isSubscribed = isSubscribed,
    pushPermission = data.pushPermission,
    lastShownSOType = data.lastShownSOType,
    ssViewCount = data.ssViewCount,
    specialOfferRequirementsReachedSession = data.specialOfferRequirementsReachedSession
)
