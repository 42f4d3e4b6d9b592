/*
 * Adapts a preferences stream into SubscriptionData: each preferences snapshot from upstream is
 * mapped to one SubscriptionData and passed straight to the wrapped downstream collector.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences

import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.datastore.PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME
import com.telvivo.m2.datastore.PreferencesKeys.SUBSCRIPTION_PRODUCT_ID

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDataMappingCollector(
    private val collector: FlowCollector<SubscriptionData>,
    private val impl: UserDataRepositoryImpl,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preferences = value
        // Missing keys fall back to 0 and an empty product id, so a store that holds no
        // subscription still emits a value.
        val userData = SubscriptionData(
            endPeriodTime = preferences[SUBSCRIPTION_END_PERIOD_TIME] ?: 0,
            productId = preferences[SUBSCRIPTION_PRODUCT_ID] ?: "",
        )
        collector.emit(userData)
    }

}
