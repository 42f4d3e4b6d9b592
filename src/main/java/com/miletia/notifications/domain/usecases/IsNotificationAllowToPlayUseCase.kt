/*
 * Callable contract that maps a Notification to a Boolean answer.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface IsNotificationAllowToPlayUseCase {
    operator fun invoke(notification: Notification): Boolean
}
