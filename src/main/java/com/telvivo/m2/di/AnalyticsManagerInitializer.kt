/*
 * Builds an AnalyticsManager from the application's AppContainer plus the notifications manager
 * given to the constructor; a fresh DispatcherProviderImpl is made on each call instead of the
 * container's.
 */
package com.telvivo.m2.di

import android.app.Application
import com.miletia.notifications.domain.NotificationsManager
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl

/** The analytics manager over the container's user data, billing and trigger repository. */
internal class AnalyticsManagerInitializer(
    private val app: Application,
    private val notificationManager: NotificationsManager,
) {
    fun initialize(): AnalyticsManager {
        // The cast throws ClassCastException when app is not a FaceApplication.
        val container = (app as FaceApplication).appContainer
        return AnalyticsManager(
            container.userDataRepository, container.billingManager, DispatcherProviderImpl(),
            container.initialUserData, notificationManager, container.triggerRepository,
        )
    }
}
