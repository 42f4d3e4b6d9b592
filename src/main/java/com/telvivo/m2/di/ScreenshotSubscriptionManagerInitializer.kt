/*
 * Gets the ScreenshotSubscriptionManagerImpl by reaching the AppContainer through the application
 * context, running AppContainerExternalSyntheticLambda6 for case 0 and casting its result. The
 * application context must be a FaceApplication, and case 0 must return a
 * ScreenshotSubscriptionManagerImpl; otherwise a cast throws ClassCastException.
 */
package com.telvivo.m2.di

import android.content.Context
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.subscriptions.ScreenshotSubscriptionManagerImpl
import com.telvivo.m2.ui.manager.ActivityLifecycleManager
import kotlinx.coroutines.CoroutineScope

/** AppContainerExternalSyntheticLambda6's first case. */
class ScreenshotSubscriptionManagerInitializer(
    private val context: Context,
    private val activityLifecycleManager: ActivityLifecycleManager,
    private val logManager: LogManager,
    private val userDataRepository: UserDataRepository,
    private val scope: CoroutineScope,
) {
    fun initialize(): ScreenshotSubscriptionManagerImpl =
        AppContainerExternalSyntheticLambda6((context.applicationContext as FaceApplication).appContainer, 0)()
            as ScreenshotSubscriptionManagerImpl
}
