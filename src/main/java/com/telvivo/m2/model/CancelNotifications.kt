package com.telvivo.m2.model

import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.delay

/**
 * Unschedules one at a time, so n notifications take at least 10·n ms.
 */
suspend fun EditorViewModel.cancelNotifications(notifications: List<Notification>) {
    notifications.forEach {
        delay(10)
        notificationManager.unschedule(it)
    }
}
