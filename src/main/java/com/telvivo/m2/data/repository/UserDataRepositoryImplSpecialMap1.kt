/*
 * Adapts a Flow of Preferences into a Flow of UserData. Each collect wraps the downstream
 * collector in UserDataRepositoryImplSpecialMap1Collector and collects the upstream through it, so
 * each Preferences snapshot yields one UserData.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.UserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserDataRepositoryImplSpecialMap1(
    private val upstream: Flow<Preferences>,
    private val repository: UserDataRepositoryImpl
) : Flow<UserData> {
    override suspend fun collect(collector: FlowCollector<UserData>) {
        val transformed =
            UserDataRepositoryImplSpecialMap1Collector<Preferences>(collector, repository)
        upstream.collect(transformed)
    }
}
