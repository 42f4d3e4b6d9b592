/*
 * Decides whether a notification may be shown now by checking it against the scheduled Saturday
 * notifications. It uses a slot comparison: one field of the split time string, field 1 normally
 * and field 2 in fast mode, taken from now and from each stored scheduledDateTime. When the
 * notification is blocked, it is logged as not allowed. The repository's finish is called before
 * the result is returned.
 */
package com.miletia.notifications.data.usecases

import com.miletia.notifications.core.utils.TimeUtils
import com.miletia.notifications.core.utils.TimeUtils.toSimpleTimeString
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.IsNotificationAllowToPlayUseCase
import com.miletia.notifications.domain.usecases.LogNotificationNotAllowedToShowUseCase

internal class IsNotificationAllowToPlayUseCaseImpl(
    private val notificationRepository: NotificationRepository,
    private val logNotAllowedToShow: LogNotificationNotAllowedToShowUseCase,
) : IsNotificationAllowToPlayUseCase {

    private fun String.getPartFromTimeString(part: Int): String {
        return split(
            '-', ':', '.',
        )[part]
    }

    // Not allowed when a Saturday notification is scheduled in the same time slot as now
    override fun invoke(notification: Notification): Boolean {
        val index = when (notificationRepository.isNotificationsInFastMode()) {
            true -> 2
            false -> 1
        }
        val nowTimeString = TimeUtils.getNow().toSimpleTimeString()

        val nowTimeStringValue = nowTimeString.getPartFromTimeString(index)
        val isAllowedToPlay =
            Notification.saturdayNotifications.map { saturdayNotification ->
                notificationRepository.getNotificationInfo(saturdayNotification)
            }.filterNot { notificationInfo ->
                notificationInfo.scheduledDateTime.isNullOrBlank()
            }.map { notificationInfo ->
                val scheduledDateTimeValue =
                    notificationInfo.scheduledDateTime?.getPartFromTimeString(index)
                scheduledDateTimeValue == nowTimeStringValue
            }.contains(true).let {
                !it
            }
        if (!isAllowedToPlay) {
            logNotAllowedToShow.invoke(notification)
        }
        notificationRepository.finish()
        return isAllowedToPlay
    }
}
