/*
 * Records that a notification was shown to the user. A message with its name is appended to the
 * last LogManager entry and also written to Logcat under the NotificationsModule tag.
 */
package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogNotificationShowedUseCase

import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager

internal class  LogNotificationShowedUseCaseImpl(
    private val logManager: LogManager
) : LogNotificationShowedUseCase {
    override fun invoke(notification: Notification) {
        "Уведомление ${notification.name} было показано пользователю".also {
            logManager.addTextToLastLog(LogData.Info(it, null))
            Log.d("NotificationsModule", it)
        }
    }
}
