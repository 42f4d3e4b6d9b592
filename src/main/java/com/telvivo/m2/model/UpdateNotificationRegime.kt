package com.telvivo.m2.model

import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.data.Notification

/**
 * The user is editing: the rewake notifications are scheduled again, so their delays count from
 * now.
 */
internal fun NotificationsManager.updateNotificationRegime() {
    Notification.simpleRewakeNotifications.forEach(::schedule)
}
