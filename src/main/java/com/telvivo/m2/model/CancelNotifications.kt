/*
 * Unschedules notifications one at a time with a 10 ms pause before each call: one version takes a
 * given list, the other uses the fixed rewake notifications.
 */
package com.telvivo.m2.model

import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.delay

suspend fun EditorViewModel.cancelNotifications(notifications: List<Notification>) {
    notifications.forEach {
        delay(10)
        notificationManager.unschedule(it)
    }
}

internal suspend inline fun MainScreenViewModel.cancelNotifications() {
    for (notification in Notification.simpleRewakeNotifications) {
        delay(10)
        notificationsManager.unschedule(notification)
    }
}
