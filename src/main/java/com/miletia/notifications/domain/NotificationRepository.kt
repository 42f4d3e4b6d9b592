package com.miletia.notifications.domain

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.data.ScheduledNotificationInfo

internal interface NotificationRepository : Finishable {

    fun isNotificationsInFastMode(): Boolean

    fun setNotificationInfo(scheduledNotificationInfo: ScheduledNotificationInfo)

    fun allNotificationsInfo(): List<ScheduledNotificationInfo>

    /**
     * A notification with nothing stored gets an info with a null time.
     */
    fun getNotificationInfo(notification: Notification): ScheduledNotificationInfo

}
