/*
 * Base callable taking a ScheduledNotificationInfo; two interfaces in this package reuse its
 * single invoke.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.ScheduledNotificationInfo

interface LogNotificationInfo {
    operator fun invoke(notificationInfo: ScheduledNotificationInfo)
}
