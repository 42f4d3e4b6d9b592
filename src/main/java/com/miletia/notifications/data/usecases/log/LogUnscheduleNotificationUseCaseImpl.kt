package com.miletia.notifications.data.usecases.log

import android.util.Log

import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import com.miletia.notifications.domain.usecases.LogUnscheduleNotificationUseCase

import unnamed.ko9
import unnamed.to9

internal class  LogUnscheduleNotificationUseCaseImpl (
    private val logManager: to9,
) : LogUnscheduleNotificationUseCase {
    override fun invoke(
        notificationInfo: ScheduledNotificationInfo
    ) {
        // Uses the same filter as scheduling. Entries that are explicitly disabled or have no
        // scheduled time produce no cancellation message.
        if (notificationInfo.enable != false &&
            !notificationInfo.scheduledDateTime.isNullOrBlank()
        ) {
            "Уведомление ${notificationInfo.notificationName} на ${notificationInfo.scheduledDateTime} оменено".also {
                logManager.c(ko9(it, null))
                Log.d("NotificationsModule", it)
            }
        }
    }
}
