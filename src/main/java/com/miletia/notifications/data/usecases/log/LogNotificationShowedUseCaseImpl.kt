package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogNotificationShowedUseCase

import unnamed.ko9
import unnamed.to9

/**
 * Records that a notification was shown. The message goes to the log manager and to Logcat.
 */
internal class  LogNotificationShowedUseCaseImpl(
    private val logManager: to9
) : LogNotificationShowedUseCase {
    override fun invoke(notification: Notification) {
        "Уведомление ${notification.name} было показано пользователю".also {
            logManager.c(ko9(it, null))
            Log.d("NotificationsModule", it)
        }
    }
}
