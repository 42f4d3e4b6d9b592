/*
 * Contract exposing schedule, a plain named method that takes one Notification.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface ScheduleNotificationUseCase {
    fun schedule(notification: Notification)
}
