/*
 * Records that a notification was not shown because it overlaps with the Saturday notification.
 * The message, with the notification's name, is appended to the last LogManager entry and also
 * written to Logcat under the NotificationsModule tag.
 */
package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogNotificationNotAllowedToShowUseCase

import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager

internal class  LogNotificationNotAllowedToShowUseCaseImpl(
    private val logManager: LogManager
) : LogNotificationNotAllowedToShowUseCase {
    override fun invoke(notification: Notification) {
        "Уведомление ${notification.name} не было показано, т.к. оно пересекается с субботним уведомлением".also {
            logManager.addTextToLastLog(LogData.Info(it, null))
            Log.d("NotificationsModule", it)
        }
    }
}
