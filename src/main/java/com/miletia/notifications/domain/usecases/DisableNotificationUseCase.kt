/*
 * Contract invoked with a single Notification, producing no result; each implementation decides
 * the effect.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface DisableNotificationUseCase {
    operator fun invoke(notification: Notification)
}
