/*
 * Stores a subscription's end-of-period time and product id in a preferences edit the caller
 * supplies.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences

import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.datastore.PreferencesKeys

internal fun UserDataRepositoryImpl.applySaveSubscription(
    data: SubscriptionData,
    preferences: MutablePreferences
) {
    val sessionKey = PreferencesKeys.SESSION_COUNT
    val timeKey = PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME
    val idKey = PreferencesKeys.SUBSCRIPTION_PRODUCT_ID

    // Both values are overwritten unconditionally, so the latest saved subscription replaces any
    // earlier one.
    preferences[timeKey] = data.endPeriodTime
    preferences[idKey] = data.productId

}
