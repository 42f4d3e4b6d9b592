/*
 * Adapts a Flow of Preferences into a Flow of SubscriptionData. Each collect runs the upstream
 * through a fresh UserDataRepositoryImplSpecialMap2Collector, which emits one SubscriptionData for
 * each Preferences snapshot.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import com.telvivo.m2.core_common.model.SubscriptionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDataRepositoryImplSpecialMap2(
    private val upstream: Flow<Preferences>,
    private val repository: UserDataRepositoryImpl
) : Flow<SubscriptionData> {
    override suspend fun collect(collector: FlowCollector<SubscriptionData>) {
        val transformed =
            UserDataRepositoryImplSpecialMap2Collector<Preferences>(collector, repository)
        upstream.collect(transformed)
    }
}
