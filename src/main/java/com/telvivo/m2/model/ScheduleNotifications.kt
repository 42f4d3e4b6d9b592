/*
 * Schedules each notification in list order, suspending for 10 ms before every scheduling call.
 */
package com.telvivo.m2.model

import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.delay

private suspend fun EditorViewModel.scheduleNotifications(notifications: List<Notification>) {
    notifications.forEach { notification ->
        delay(10)
        notificationManager.schedule(notification)
    }
}
