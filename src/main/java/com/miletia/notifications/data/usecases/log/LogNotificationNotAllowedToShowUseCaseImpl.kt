package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogNotificationNotAllowedToShowUseCase

import unnamed.ko9
import unnamed.to9

/**
 * Logged when a notification is held back because it overlaps the Saturday one. The text goes to
 * both log outputs.
 */
internal class  LogNotificationNotAllowedToShowUseCaseImpl(
    private val logManager: to9
) : LogNotificationNotAllowedToShowUseCase {
    override fun invoke(notification: Notification) {
        "Уведомление ${notification.name} не было показано, т.к. оно пересекается с субботним уведомлением".also {
            logManager.c(ko9(it, null))
            Log.d("NotificationsModule", it)
        }
    }
}
