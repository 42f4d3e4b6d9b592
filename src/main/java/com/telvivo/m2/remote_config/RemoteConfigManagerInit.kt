/*
 * Applies the Remote Config settings, then, inside the manager's scope, subscribes to real-time
 * updates and starts the first fetchAndActivate, whose listeners fill the manager's cache. The
 * update listener only activates new values. Nothing here refreshes the manager's configs map, so
 * get() keeps returning the objects cached earlier.
 */
package com.telvivo.m2.remote_config

import com.telvivo.m2.R
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.logging.manager.LogData
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfigSettings

fun RemoteConfigManager.init() {
    remoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigSettingsAction()))
    scope.launchWithExceptionHandler {
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Activates once as soon as any updated key matches a known key type; because
                // forEach is inline, the return exits onUpdate itself.
                for (configUpdated in configUpdate.updatedKeys)
                    RemoteConfigKeyType.entries.forEach {
                        if (it.key == configUpdated) {
                            remoteConfig.activate()
                            return
                        }
                    }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                // The error message is resolved and logged together with the error.
                logManager.addTextToLastLog(LogData.Error(context.getString(R.string.log_remote_config_fetch_error_listener), error))
            }
        })
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigInitCompleteListener(this@init, remoteConfig))
            .addOnFailureListener(RemoteConfigInitFailureListener(this@init))
    }
}
