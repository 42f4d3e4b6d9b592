/*
 * Cancels rewake notifications whose scheduled time falls in the same slot as the current time.
 * The slot is one field of a time string split on '-', ':' and '.'. That field is taken from the
 * current time and from each saved scheduledDateTime, and the two are compared as text. Matching
 * notifications are unscheduled through WorkManager and logged as not allowed to show. The
 * repository is finished once at the end.
 */
package com.miletia.notifications.data.usecases

import com.miletia.notifications.core.utils.NotificationsUtils
import com.miletia.notifications.core.utils.TimeUtils
import com.miletia.notifications.core.utils.TimeUtils.toSimpleTimeString
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.CancelCrossingNotificationsUseCase
import com.miletia.notifications.domain.usecases.LogNotificationNotAllowedToShowUseCase
import androidx.work.WorkManager

internal class CancelCrossingNotificationsUseCaseImpl(
    private val notificationRepository: NotificationRepository,
    private val logNotificationNotAllowedToShow: LogNotificationNotAllowedToShowUseCase,
    private val workManager: WorkManager,
) : CancelCrossingNotificationsUseCase {

    /**
     * Splits on all three separators at once. Throws IndexOutOfBoundsException when the string has
     * fewer than part + 1 fields.
     */
    private fun String.getPartFromTimeString(part: Int): String {
        return split(
            '-', ':', '.',
        )[part]
    }

    // Unschedules the rewake notifications that fall into the same time slot as now
    override fun invoke(notification: Notification) {
        // Fast mode compares the third field of the time string instead of the second.
        val index = when (notificationRepository.isNotificationsInFastMode()) {
            true -> 2
            false -> 1
        }
        val nowTimeString = TimeUtils.getNow().toSimpleTimeString()

        val nowTimeStringValue = nowTimeString.getPartFromTimeString(index)
        Notification.simpleRewakeNotifications.map {
                notificationRepository.getNotificationInfo(it)
            }.associateBy {
                // Keys each info by its parsed notification. The key can be null, and when two
                // infos share a key only the last one is kept.
                NotificationsUtils.toNotification(it.notificationName)
            }.filter { (_, notificationInfo) ->
                !notificationInfo.scheduledDateTime.isNullOrBlank()
            }.filter { (_, notificationInfo) ->
                val scheduledDateTimeValue =
                    notificationInfo.scheduledDateTime?.getPartFromTimeString(index)
                scheduledDateTimeValue == nowTimeStringValue
            }.forEach { (rewakeNotification, _) ->
                if (rewakeNotification != null) {
                    NotificationsUtils.unschedule(
                        rewakeNotification, workManager
                    ).apply {
                        logNotificationNotAllowedToShow.invoke(rewakeNotification)
                    }
                }
            }
        notificationRepository.finish()
    }
}
