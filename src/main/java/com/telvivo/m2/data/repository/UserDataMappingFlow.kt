/*
 * Wraps a preferences flow as a cold Flow of UserData: collecting it collects the upstream and
 * maps every snapshot through a new UserDataMappingCollector.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences

import com.telvivo.m2.core_common.model.UserData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDataMappingFlow(
    private val upstream: Flow<Preferences>,
    private val impl: UserDataRepositoryImpl
) : Flow<UserData> {

    override suspend fun collect(collector: FlowCollector<UserData>) {
        upstream.collect(UserDataMappingCollector(collector, impl))
    }

}
