/*
 * Declares a callable contract that receives one Notification and returns nothing.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface CancelCrossingNotificationsUseCase {
    operator fun invoke(notification: Notification)
}
