/*
 * Cancels every notification in Notification.allNotifications through WorkManager, one at a time.
 * For each one, NotificationsUtils.unschedule returns that notification's updated info, which is
 * saved to the repository and then logged as unscheduled. The repository's finish is called once,
 * after the whole loop.
 */
package com.miletia.notifications.data.usecases

import com.miletia.notifications.core.utils.NotificationsUtils
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.CancelAllNotificationsUseCase
import com.miletia.notifications.domain.usecases.LogUnscheduleNotificationUseCase
import androidx.work.WorkManager

internal class CancelAllNotificationsUseCaseImpl(
    private val workManager: WorkManager,
    private val notificationRepository: NotificationRepository,
    private val logUnscheduleNotification: LogUnscheduleNotificationUseCase,
) : CancelAllNotificationsUseCase {
    override fun invoke() {
        Notification.allNotifications.forEach { notification ->
            NotificationsUtils.unschedule(
                notification, workManager
            ).let { notificationInfo ->
                notificationRepository.setNotificationInfo(notificationInfo)
                logUnscheduleNotification.invoke(notificationInfo)
            }
        }
        notificationRepository.finish()
    }
}
