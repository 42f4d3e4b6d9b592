/*
 * Logs that a scheduled notification was cancelled, naming it and its time, to the last LogManager
 * entry and to Logcat.
 */
package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import com.miletia.notifications.domain.usecases.LogUnscheduleNotificationUseCase

import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager

internal class  LogUnscheduleNotificationUseCaseImpl (
    private val logManager: LogManager,
) : LogUnscheduleNotificationUseCase {
    override fun invoke(
        notificationInfo: ScheduledNotificationInfo
    ) {
        // enable != false passes both true and null. A disabled info, or one with a null or blank
        // time, is skipped and nothing is logged.
        if (notificationInfo.enable != false &&
            !notificationInfo.scheduledDateTime.isNullOrBlank()
        ) {
            "Уведомление ${notificationInfo.notificationName} на ${notificationInfo.scheduledDateTime} оменено".also {
                logManager.addTextToLastLog(LogData.Info(it, null))
                Log.d("NotificationsModule", it)
            }
        }
    }
}
