package com.telvivo.m2.model

import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.delay

internal suspend inline fun MainScreenViewModel.cancelNotifications() {
    for (notification in Notification.simpleRewakeNotifications) {
        // Waits 10 ms before each unschedule call, and each wait can be cancelled.
        delay(10)
        notificationsManager.unschedule(notification)
    }
}
