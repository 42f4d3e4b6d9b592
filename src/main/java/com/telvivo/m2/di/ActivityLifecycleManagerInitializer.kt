package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.manager.ActivityLifecycleManager

/** As ActivityLifecycleManagerLambda's first case. */
class ActivityLifecycleManagerInitializer(private val app: Application) {
    fun initialize(): ActivityLifecycleManager {
        val container = (app as FaceApplication).appContainer
        return ActivityLifecycleManager(
            container.specialOfferScreensManager, container.userDataRepository, container.remoteConfigManager,
        )
    }
}
