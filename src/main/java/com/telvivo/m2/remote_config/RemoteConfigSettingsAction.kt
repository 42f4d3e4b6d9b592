/*
 * Settings block for Remote Config that sets a minimum fetch interval of 3600 seconds, one hour.
 */
package com.telvivo.m2.remote_config

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal class RemoteConfigSettingsAction : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(3600L)
    }
}
