/*
 * Subtype of LogNotification with no members of its own, giving a distinct type with the same
 * invoke(Notification) signature.
 */
package com.miletia.notifications.domain.usecases

interface LogNotificationDisabledUseCase : LogNotification
