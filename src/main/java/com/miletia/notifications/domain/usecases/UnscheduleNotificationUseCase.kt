/*
 * Exposes unschedule, which takes the same Notification parameter as
 * ScheduleNotificationUseCase.schedule.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface UnscheduleNotificationUseCase {
    fun unschedule(notification: Notification)
}
