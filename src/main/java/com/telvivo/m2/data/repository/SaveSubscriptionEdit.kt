package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.data.datastore.PreferencesKeys

/**
 * Both values are set on the same preferences object, so they are written together when this edit
 * is applied.
 */
fun MutablePreferences.saveSubscriptionEdit(subscription: SubscriptionData) {
    with(this) {
        // Update the subscription end period time
        set(PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME, subscription.endPeriodTime)

        // Store the product ID of the subscription
        set(PreferencesKeys.SUBSCRIPTION_PRODUCT_ID, subscription.productId)
    }
}
