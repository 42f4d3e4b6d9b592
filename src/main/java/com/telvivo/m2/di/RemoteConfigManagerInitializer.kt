/*
 * Builds a RemoteConfigManager over the application and the container's log and analytics
 * managers.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.remote_config.RemoteConfigManager

class RemoteConfigManagerInitializer(private val app: Application) {
    fun initialize(): RemoteConfigManager {
        // Throws ClassCastException unless app is a FaceApplication.
        val container = (app as FaceApplication).appContainer
        return RemoteConfigManager(app, container.logManager, container.analyticsManager)
    }
}
