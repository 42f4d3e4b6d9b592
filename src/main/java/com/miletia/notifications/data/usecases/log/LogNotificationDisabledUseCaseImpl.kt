/*
 * Records that a notification was disabled and will no longer be scheduled. The same message, with
 * the notification's name, is appended to the last LogManager entry and also written to Logcat
 * under the NotificationsModule tag.
 */
package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogNotificationDisabledUseCase

import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager

internal class  LogNotificationDisabledUseCaseImpl(
    private val logManager: LogManager
) : LogNotificationDisabledUseCase {
    override fun invoke(notification: Notification) {
        "Уведомление ${notification.name} было отключено, и больше не будет планироваться".also {
            logManager.addTextToLastLog(LogData.Info(it, null))
            Log.d("NotificationsModule", it)
        }
    }
}
