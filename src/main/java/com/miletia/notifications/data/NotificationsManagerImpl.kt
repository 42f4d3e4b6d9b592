package com.miletia.notifications.data

import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.core.utils.NotificationsUtils
import com.miletia.notifications.core.utils.TimeUtils.past
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import com.miletia.notifications.domain.usecases.LogScheduleNotificationUseCase
import com.miletia.notifications.domain.usecases.LogUnscheduleNotificationUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import androidx.work.WorkManager

/**
 * Manager responsible for controlling the notification system, it extends from [NotificationsManager] and [IsNotificationGrantedUseCase]
 * interfaces.
 *
 * @property logScheduleNotification use case to log the scheduled notification information.
 * @property logUnscheduleNotification use case to log the unscheduled notification information.
 * @property notificationRepository repository to save and get information of the notifications scheduled.
 * @property isNotificationGrantedUseCase use case control if the notifications permissions has been granted.
 * @property workManager Android workManager class to handle the notifications scheduling process.
 * @property userVersion current user version code.
 */
internal class NotificationsManagerImpl(
    private val logScheduleNotification: LogScheduleNotificationUseCase,
    private val logUnscheduleNotification: LogUnscheduleNotificationUseCase,
    private val notificationRepository: NotificationRepository,
    private val isNotificationGrantedUseCase: IsNotificationGrantedUseCase,
    private val workManager: WorkManager,
    private val userVersion: Int
): NotificationsManager,
    IsNotificationGrantedUseCase by isNotificationGrantedUseCase {

    val pendingGrantNotifications = hashSetOf<Notification>()

    init {
        NotificationsModule.scope.launch {
            notificationGrantedFlow()
                .filter { it }
                .collect {
                    pendingGrantNotifications.forEach { notification ->
                        schedule(notification)
                    }
                    pendingGrantNotifications.clear()
                    // Pending notifications only need to be flushed once, after the first grant
                    this@launch.cancel()
                }
        }
        // At startup, rewake notifications that are not disabled and whose date has passed are
        // unscheduled.
        Notification.simpleRewakeNotifications.forEach { notification ->
            notificationRepository.getNotificationInfo(notification).let { info ->
                if (info.enable != false && info.scheduledDateTime.past()) {
                    unschedule(notification)
                }
            }
        }

        val saturdayNotificationInfoListWithData = Notification.saturdayNotifications.map { notification ->
            notificationRepository.getNotificationInfo(notification)
        }.filter { !it.scheduledDateTime.past() }
        // If no Saturday notification has a future date, the whole group is unscheduled together.
        if (saturdayNotificationInfoListWithData.isEmpty()) {
            Notification.saturdayNotifications.forEach { notification ->
                unschedule(notification)
            }
        }
    }

    /**
     * Reads the fast-mode flag from the repository on every call, so a change applies to the next
     * schedule.
     */
    private fun Notification.schedule(workManager: WorkManager): ScheduledNotificationInfo {
        return NotificationsUtils.schedule(
            notification = this,
            workManager = workManager,
            isFastMode = notificationRepository.isNotificationsInFastMode()
        )
    }

    override fun reset() {
        Notification.allNotifications.forEach { notification ->
            NotificationsUtils.unschedule(notification, workManager)
            // A blank date with enable true makes the next schedule() treat a Saturday
            // notification as unscheduled and give it a new date.
            val emptyInfo = ScheduledNotificationInfo(
                notification.name,
                "",
                true
            )
            notificationRepository.setNotificationInfo(emptyInfo)
        }
    }

    override fun schedule(notification: Notification) {
        if (!isNotificationGrantedUseCase()) {
            // Held until the granted flow first emits true; the collector in init then schedules
            // it.
            pendingGrantNotifications.add(notification)
            return
        }
        // Null when the user version is below minVersion or the info is explicitly disabled (a
        // null enable counts as enabled); nothing is logged or saved then.
        val info = notificationRepository.getNotificationInfo(notification).takeIf { info ->
            notification.minVersion <= userVersion && info.enable != false
        }?.let { info ->
            // Saturday notifications that already have a date keep their existing schedule
            if (info.scheduledDateTime.isNullOrBlank() || notification !is Notification.SaturdayNotification) {
                notification.schedule(workManager)
            } else {
                info
            }
        }

        if (info != null) {
            logScheduleNotification(info)
            notificationRepository.setNotificationInfo(info)
        }
    }

    override fun unschedule(notification: Notification) {
        // Dropped from the pending set so a later permission grant won't schedule a notification
        // that was unscheduled while waiting.
        pendingGrantNotifications.remove(notification)
        val info = NotificationsUtils.unschedule(notification, workManager)
        logUnscheduleNotification(notificationRepository.getNotificationInfo(notification))
        notificationRepository.setNotificationInfo(info)
    }
}
