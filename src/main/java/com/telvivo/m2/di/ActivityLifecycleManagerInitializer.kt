package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.manager.ActivityLifecycleManager

/** Builds the manager as ActivityLifecycleManagerLambda's first case does. */
class ActivityLifecycleManagerInitializer(private val app: Application) {
    fun initialize() =
        ActivityLifecycleManagerLambda((app as FaceApplication).appContainer, 0)() as ActivityLifecycleManager
}
