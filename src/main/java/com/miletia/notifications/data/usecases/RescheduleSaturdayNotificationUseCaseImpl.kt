/*
 * Reorders Notification.saturdayNotifications to start after today's notification, gives each
 * entry a start time, schedules it through NotificationsUtils with the WorkManager and stores the
 * returned info in the repository. The fast-mode flag is read once for the whole loop, only
 * today's entry is logged, and the repository is finished after every entry is stored.
 */
package com.miletia.notifications.data.usecases

import com.miletia.notifications.core.utils.NotificationsUtils
import com.miletia.notifications.core.utils.TimeUtils
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.LogScheduleNotificationUseCase
import com.miletia.notifications.domain.usecases.RescheduleSaturdayNotificationUseCase

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import androidx.work.WorkManager

internal class RescheduleSaturdayNotificationUseCaseImpl(
    private val workManager: WorkManager,
    private val notificationRepository: NotificationRepository,
    private val logScheduleNotification: LogScheduleNotificationUseCase
) : RescheduleSaturdayNotificationUseCase {
    override fun invoke(
        todayNotification: Notification
    ) {
        val isFastMode = notificationRepository.isNotificationsInFastMode()
        // Saturday8Notification keeps the stored order; any other notification rotates the list.
        val notificationsToSchedule = if (todayNotification is Notification.Saturday8Notification) {
            Notification.saturdayNotifications
        } else {
            // Rotate the list so that it starts right after today's notification
            Notification.saturdayNotifications.let {
                // Example: with [A, B, C, D] and today B, index 1 + 1 = 2 gives [C, D, A, B], so
                // today's entry comes last. A notification missing from the list gives -1 + 1 = 0
                // and leaves the order unchanged.
                val clickedNotificationIndex =
                    it.indexOf(todayNotification)
                        .plus(1)
                it.subList(clickedNotificationIndex, it.size) +
                        it.subList(0, clickedNotificationIndex)
            }
        }
        notificationsToSchedule.forEachIndexed { index, notification ->
            val startDateTime: LocalDateTime = if (isFastMode) {
                // Fast mode spaces entries 3 minutes apart from now (index 0 gives 3 min, index 1
                // gives 6 min). Otherwise entry i goes i weeks after the next Saturday 12:30.
                TimeUtils.getNow().plus((index + 1) * 3L, ChronoUnit.MINUTES)
            } else {
                TimeUtils.getNextSaturday1230().plus(
                    index.toLong(),
                    ChronoUnit.WEEKS
                )
            }
            val notificationInfo = NotificationsUtils.schedule(
                notification,
                workManager,
                isFastMode,
                startDateTime
            )
            if (notification == todayNotification) {
                logScheduleNotification(notificationInfo)
            }
            notificationRepository.setNotificationInfo(notificationInfo)
        }
        // Called once, after the loop has stored every entry.
        notificationRepository.finish()
    }
}
