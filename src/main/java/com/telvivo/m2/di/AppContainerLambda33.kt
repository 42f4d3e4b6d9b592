/*
 * For classId 0, creates a RemoteConfigManager and starts its setup. It applies config settings
 * and defaults to the Firebase Remote Config instance, launches an init block in the manager's
 * scope, and returns the manager. Any other id forwards target as a TextDelegate to a
 * TextFieldDelegate.Companion helper and returns its result.
 */
package com.telvivo.m2.di

import androidx.compose.foundation.text.TextDelegate
import androidx.compose.foundation.text.TextFieldDelegate
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.remote_config.RemoteConfigDefaults
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.RemoteConfigManagerInit2
import com.telvivo.m2.remote_config.RemoteConfigManagerLambda1
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda33(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = target as AppContainer
                // Only appContext, logManager and analyticsManager are passed in. The rest of the
                // setup below runs on the new manager's own members.
                val remoteConfigManager = RemoteConfigManager(appContainer.appContext, appContainer.logManager, appContainer.analyticsManager)
                val firebaseRemoteConfig: FirebaseRemoteConfig = remoteConfigManager.remoteConfig
                // setConfigSettingsAsync returns a Task that is not awaited here, so the settings
                // may still be pending when the manager is returned.
                firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigManagerLambda1()))
                // Supplies in-app values used for keys until fetched values are active. This Task
                // is also not awaited.
                firebaseRemoteConfig.setDefaultsAsync(RemoteConfigDefaults.defaults)
                // Uses the manager's own dispatcherProvider, not the container's.
                val dispatcher: HandlerDispatcher = remoteConfigManager.dispatcherProvider.Main
                val initBlock = RemoteConfigManagerInit2(remoteConfigManager, null)
                // The init block runs in remoteConfigManager.scope, so its lifetime follows that
                // scope rather than this call.
                remoteConfigManager.scope.launchWithExceptionHandler(dispatcher, initBlock)
                // The manager is handed back right after setup is issued, not after it completes.
                remoteConfigManager
            }
            else -> TextFieldDelegate.Companion.`$r8$lambda$NnnHF86V6MvCoirvB51WVc2XXcs`(target as TextDelegate)
        }
    }
}
