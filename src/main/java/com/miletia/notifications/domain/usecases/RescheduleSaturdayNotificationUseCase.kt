/*
 * Callable taking one Notification parameter, todayNotification, and returning nothing.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface RescheduleSaturdayNotificationUseCase {
    operator fun invoke(todayNotification: Notification)
}
