package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogNotificationDisabledUseCase

import unnamed.ko9
import unnamed.to9

/**
 * The same text goes to the log manager and to Logcat under the "NotificationsModule" tag.
 */
internal class  LogNotificationDisabledUseCaseImpl(
    private val logManager: to9
) : LogNotificationDisabledUseCase {
    override fun invoke(notification: Notification) {
        "Уведомление ${notification.name} было отключено, и больше не будет планироваться".also {
            logManager.c(ko9(it, null))
            Log.d("NotificationsModule", it)
        }
    }
}
