/*
 * Asks NotificationsModule for a NotificationsManager for this application; whether repeated calls
 * share one instance is decided by the module.
 */
package com.telvivo.m2.di

import android.app.Application
import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.domain.NotificationsManager

/** The notifications module's manager for this app. */
internal class NotificationManagerInitializer(private val app: Application) {
    fun initialize(): NotificationsManager = NotificationsModule.provideNotificationsManager(app)
}
