/*
 * Maps each Preferences snapshot to a SubscriptionData holding the stored product id and
 * end-period time, then emits it downstream. Absent keys give an empty product id and 0L, so an
 * empty snapshot still emits a value.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.data.datastore.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class UserDataRepositoryImplSpecialMap2Collector<T>(
    private val collector: FlowCollector<SubscriptionData>,
    repository: UserDataRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val p0 = (value as Preferences)
        val productId = p0.get(PreferencesKeys.SUBSCRIPTION_PRODUCT_ID) ?: ""
        val endPeriodTime = p0.get(PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME) ?: 0L
        collector.emit(
            SubscriptionData(
                productId = productId,
                endPeriodTime = endPeriodTime
            )
        )
    }
}
