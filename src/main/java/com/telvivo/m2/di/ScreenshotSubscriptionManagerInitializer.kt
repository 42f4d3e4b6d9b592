package com.telvivo.m2.di

import android.content.Context
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.subscriptions.ScreenshotSubscriptionManagerImpl
import com.telvivo.m2.ui.manager.ActivityLifecycleManager
import kotlinx.coroutines.CoroutineScope

/** As AppContainerExternalSyntheticLambda6's first case. */
class ScreenshotSubscriptionManagerInitializer(
    private val context: Context,
    private val activityLifecycleManager: ActivityLifecycleManager,
    private val logManager: LogManager,
    private val userDataRepository: UserDataRepository,
    private val scope: CoroutineScope,
) {
    fun initialize(): ScreenshotSubscriptionManagerImpl {
        val container = (context.applicationContext as FaceApplication).appContainer
        return ScreenshotSubscriptionManagerImpl(
            container.appContext, container.billingManager, container.analyticsManager,
            container.userId, userDataRepository, container.remoteConfigManager,
        )
    }
}
