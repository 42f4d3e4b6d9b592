/*
 * Logs a scheduled notification's name and time to the last LogManager entry and to Logcat; the
 * Saturday rescheduling calls it for today's entry.
 */
package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import com.miletia.notifications.domain.usecases.LogScheduleNotificationUseCase

import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager

internal class  LogScheduleNotificationUseCaseImpl (
    private val logManager: LogManager,
) : LogScheduleNotificationUseCase {
    override fun invoke(
        notificationInfo: ScheduledNotificationInfo
    ) {
        // enable != false lets both true and null through. An explicitly disabled info, or one
        // with a null or blank time, is skipped and nothing is logged.
        if (notificationInfo.enable != false &&
            !notificationInfo.scheduledDateTime.isNullOrBlank()
        ) {
            "Запланировано уведомление ${notificationInfo.notificationName} на ${notificationInfo.scheduledDateTime}".also {
                logManager.addTextToLastLog(LogData.Info(it, null))
                Log.d("NotificationsModule", it)
            }
        }
    }
}
