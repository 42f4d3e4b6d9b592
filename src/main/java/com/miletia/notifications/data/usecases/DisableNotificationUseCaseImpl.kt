/*
 * Turns one notification off by reading its stored info, logging the disable, and writing back a
 * copy with enable set to false. The other fields of the stored info keep their values, and finish
 * is called after the write.
 */
package com.miletia.notifications.data.usecases

import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.DisableNotificationUseCase
import com.miletia.notifications.domain.usecases.LogNotificationDisabledUseCase

internal class DisableNotificationUseCaseImpl(
    private val repository: NotificationRepository,
    private val logNotificationDisabled: LogNotificationDisabledUseCase,
) : DisableNotificationUseCase {
    override fun invoke(notification: Notification) {
        repository.getNotificationInfo(notification).let { oldNotificationInfo ->
            logNotificationDisabled.invoke(notification)
            repository.setNotificationInfo(
                oldNotificationInfo.copy(
                    enable = false
                )
            )
            repository.finish()
        }
    }
}
