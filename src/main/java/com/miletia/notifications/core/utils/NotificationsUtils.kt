/*
 * Turns a Notification into a WorkManager one-time request for NotificationWorker, both to
 * schedule a notification and to unschedule it. Both paths go through
 * handleNotificationScheduling. It picks a trigger time, packs the name and mode into the worker's
 * input data, and enqueues the request under a per-notification unique name with REPLACE, so the
 * newest request supersedes any pending one. Unscheduling therefore enqueues an unschedule-mode
 * request instead of cancelling work directly.
 */
package com.miletia.notifications.core.utils

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.miletia.notifications.core.utils.TimeUtils.calculateTriggerTime
import com.miletia.notifications.core.utils.TimeUtils.toSimpleTimeString
import com.miletia.notifications.core.worker.NotificationWorker
import com.miletia.notifications.core.worker.WorkerUtils
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import java.time.LocalDateTime
import java.time.ZoneId

internal object NotificationsUtils {
    private const val SHARED_TAG = "notification"
    const val INTENT_EXTRA_PUSH_ID_KEY = "notificationId"

    /**
     * Returns null for an unknown name, and the first match if names repeat.
     */
    fun toNotification(name: String): Notification? =
        Notification.allNotifications.firstOrNull { it.name == name }

    internal fun schedule(
        notification: Notification,
        workManager: WorkManager,
        isFastMode: Boolean,
    ) = handleNotificationScheduling(notification, workManager, isFastMode, true)

    internal fun schedule(
        notification: Notification,
        workManager: WorkManager,
        isFastMode: Boolean,
        dateTime: LocalDateTime,
    ) = handleNotificationScheduling(notification, workManager, isFastMode, true, dateTime)

    internal fun unschedule(
        notification: Notification,
        workManager: WorkManager,
    ) = handleNotificationScheduling(notification, workManager, false, false)

    /**
     * An explicit dateTime wins. Otherwise calculateTriggerTime gives now plus the fast offset in
     * fast mode, or the next Saturday at 12:30 plus the regular offset for the Saturday kind, or
     * now plus the regular offset. next() skips today, so a call on a Saturday at 10:00 lands on
     * the following Saturday.
     */
    private fun handleNotificationScheduling(
        notification: Notification,
        workManager: WorkManager,
        useFastNotifications: Boolean,
        schedule: Boolean,
        dateTime: LocalDateTime? = null,
    ): ScheduledNotificationInfo {
        // вычисляем время для следующего уведомления
        val dateTimeToSchedule =
            dateTime ?: notification.calculateTriggerTime(useFastNotifications)
        // The local time is converted to epoch millis through the device's default zone.
        val workRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
        workRequest.setInputData(
            buildInputData(
                notification.name,
                dateTimeToSchedule.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                schedule,
            )
        )
        workRequest.addTag(notification.name)
        workRequest.addTag(SHARED_TAG)

        // REPLACE cancels any unfinished work with the same unique name before enqueuing this
        // request.
        workManager.enqueueUniqueWork(
            notification.getUniqueWorkName(),
            ExistingWorkPolicy.REPLACE,
            workRequest.build()
        )

        // Unscheduling returns an empty time string, since no trigger time is stored for it.
        return ScheduledNotificationInfo(
            notificationName = notification.name,
            scheduledDateTime = if (schedule) dateTimeToSchedule.toSimpleTimeString() else "",
        )
    }

    /**
     * Schedule mode stores the name and the trigger time, while unschedule mode stores only the
     * name.
     */
    private fun buildInputData(
        notificationName: String,
        triggerTimeMillis: Long,
        schedule: Boolean,
    ) =
        when (schedule) {
            true -> {
                WorkerUtils.scheduleMode(
                    inputData = WorkerUtils.putTriggerTime(
                        WorkerUtils.putNotificationName(inputData = Data.Builder(), notificationName = notificationName),
                        triggerTimeMillis,
                    )
                ).build()
            }

            false -> WorkerUtils.unscheduleMode(
                inputData = WorkerUtils.putNotificationName(inputData = Data.Builder(), notificationName = notificationName)
            ).build()
        }

    private fun Notification.getUniqueWorkName() = "notification_$name"
}
