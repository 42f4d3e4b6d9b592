/*
 * Schedules each simple rewake notification in list order, suspending 10 ms before every schedule
 * call.
 */
package com.telvivo.m2.model

import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.delay

internal suspend fun MainScreenViewModel.scheduleNotificationsWithDelay() {
    val notifications: List<Notification> = Notification.simpleRewakeNotifications
    for (notification in notifications) {
        delay(10L)
        notificationsManager.schedule(notification)
    }
}
