/*
 * Turns a Preferences flow into a SubscriptionData flow by passing each upstream value to a
 * SubscriptionDataMappingCollector built around the downstream collector and the repository.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import com.telvivo.m2.core_common.model.SubscriptionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDataFlow(
    private val upstream: Flow<Preferences>,
    private val repository: UserDataRepositoryImpl,
) : Flow<SubscriptionData> {
    override suspend fun collect(collector: FlowCollector<SubscriptionData>) {
        val wrapper = SubscriptionDataMappingCollector(collector, repository)
        // Nothing runs until collect is called, and each call starts its own upstream collection
        // with a new wrapper.
        upstream.collect(wrapper)
    }
}
