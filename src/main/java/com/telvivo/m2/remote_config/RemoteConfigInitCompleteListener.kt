/*
 * Handles the end of a Remote Config fetch-and-activate. On success it rebuilds the manager's
 * shared configs cache from the activated values, one entry per key type, and then sets
 * isInitialized. On an unsuccessful result it waits 7 seconds in the manager's scope and starts
 * another fetch with fresh listeners, so each unsuccessful attempt schedules the next. Each key
 * type is parsed from its server string, except the categories sequence, which is first checked
 * against the bundled defaults.
 */
package com.telvivo.m2.remote_config

import com.telvivo.m2.R
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.logging.manager.LogData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay

internal class RemoteConfigInitCompleteListener(
    val manager: RemoteConfigManager,
    val remoteConfig: FirebaseRemoteConfig,
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            manager.logManager.addTextToLastLog(LogData.Info(manager.context.getString(R.string.log_remote_config_fetch_success), null))

            val gson = manager.gson
            val configs = manager.configs
            // The map is cleared before it is refilled, so during this loop get() can miss a key
            // and parse that entry itself from remoteConfig.
            configs.clear()

            RemoteConfigKeyType.entries.forEach { keyType ->
                val configJsonFromServer = manager.remoteConfig.getString(keyType.key)
                val klass = keyType.toRemoteConfigClass()

                if (keyType == RemoteConfigKeyType.CATEGORIES_SEQUENCE) {
                    val categoriesSequenceConfigFromEndpoint = RemoteConfig.create(gson, configJsonFromServer, klass) as CategoriesSequenceConfig
                    // Falls back to the server string when RemoteConfigDefaults has no entry for
                    // this key; both parsed objects then come from the same JSON.
                    val configJson = RemoteConfigDefaults.defaults[keyType.key] ?: configJsonFromServer
                    val categoriesSequenceConfigFromJson = RemoteConfig.create(gson, configJson, klass) as CategoriesSequenceConfig
                    val clearCons = mutableSetOf<String>()

                    // Keys whose list is empty on the server go to clearCons, and every other
                    // value is merged into restrictions.
                    val restrictions = mutableSetOf<String>().apply {
                        categoriesSequenceConfigFromEndpoint.categories.forEach { entry ->
                            if (entry.value.isEmpty()) {
                                clearCons += entry.key
                            } else {
                                addAll(entry.value)
                            }
                        }
                    }

                    val sequence = mutableSetOf<String>().apply {
                        categoriesSequenceConfigFromJson.categories.forEach { entry ->
                            addAll(entry.value)
                        }
                    }

                    // Only the sizes of the sets are compared. Example: server {a:[x,y], b:[]}
                    // gives restrictions {x,y} and clearCons {b}, and defaults {a:[x], c:[y]} give
                    // sequence {x,y}. Since 2 == 2, b is removed and the server config is kept. If
                    // the defaults held three distinct values, the defaults JSON and its object
                    // would be stored instead.
                    if (restrictions.size == sequence.size) {
                        if (clearCons.isNotEmpty()) {
                            clearCons.forEach { key ->
                                categoriesSequenceConfigFromEndpoint.categories.remove(key)
                            }
                        }
                        // The stored string stays the server one, even after the empty keys are
                        // removed from the parsed object.
                        configs[klass] = configJsonFromServer to categoriesSequenceConfigFromEndpoint
                    } else {
                        configs[klass] = configJson to categoriesSequenceConfigFromJson
                    }
                } else {
                    val config = RemoteConfig.create(gson, configJsonFromServer, klass)
                    configs[klass] = configJsonFromServer to config
                }

                manager.logManager.addTextToLastLog(manager.toInfoLogData(keyType, configJsonFromServer))
            }

            // Set only after every key type is stored; the unsuccessful branch leaves it
            // unchanged.
            manager.isInitialized = true

        } else {
            manager.scope.launchWithExceptionHandler {
                // Waits 7000 ms before retrying, and the new listener instance repeats this same
                // handling.
                delay(7000)
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(RemoteConfigInitCompleteListener(manager, remoteConfig))
                    .addOnFailureListener(RemoteConfigInitFailureListener(manager))
            }
        }
    }
}
