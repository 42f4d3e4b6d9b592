/*
 * Base callable taking one Notification; three interfaces in this package extend it without adding
 * members.
 */
package com.miletia.notifications.domain.usecases

import com.miletia.notifications.domain.data.Notification

interface LogNotification {
    operator fun invoke(notification: Notification)
}
