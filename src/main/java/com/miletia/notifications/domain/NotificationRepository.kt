package com.miletia.notifications.domain

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.data.ScheduledNotificationInfo

internal interface NotificationRepository : Finishable {

    fun isNotificationsInFastMode(): Boolean

    fun setNotificationInfo(scheduledNotificationInfo: ScheduledNotificationInfo)

    /**
     * List elements may be null, so callers must handle null entries.
     */
    fun allNotificationsInfo(): List<ScheduledNotificationInfo?>

    /**
     * The result is nullable, so callers must handle a missing info.
     */
    fun getNotificationInfo(notification: Notification): ScheduledNotificationInfo?

}
