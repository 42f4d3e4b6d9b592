package com.miletia.notifications.core.worker

import unnamed.l03
import unnamed.n03

object WorkerUtils {

    /**
     * Writers on l03 and readers on n03 must share these keys, or every read falls back to its
     * default.
     */
    private const val SET_OR_CANCEL_KEY = "schedule_mode"
    private const val NOTIFICATION_NAME_KEY = "notification_id"
    private const val DELAY_KEY = "delay"

    sealed interface NotificationSchedulingMode {
        data object Schedule : NotificationSchedulingMode
        data object Unschedule : NotificationSchedulingMode
    }

    fun l03.scheduleMode() =
        apply {
            a[WorkerUtils.SET_OR_CANCEL_KEY] = true
        }

    fun l03.unscheduleMode() =
        apply {
            a[WorkerUtils.SET_OR_CANCEL_KEY] = false
        }

    // A missing or non-boolean value counts as unscheduling
    fun n03.getSchedulingMode(): NotificationSchedulingMode =
        when (a[WorkerUtils.SET_OR_CANCEL_KEY] as? Boolean ?: false) {
            true -> NotificationSchedulingMode.Schedule
            false -> NotificationSchedulingMode.Unschedule
        }

    fun l03.putNotificationName(name: String) =
        apply {
            a[WorkerUtils.NOTIFICATION_NAME_KEY] = name
        }

    /**
     * A missing name reads as an empty string.
     */
    fun n03.notificationName() =
        a(WorkerUtils.NOTIFICATION_NAME_KEY) ?: ""

    fun l03.putDelay(delay: Long) =
        apply {
            a[WorkerUtils.DELAY_KEY] = delay
        }

    /**
     * A missing or non-Long delay reads as 0.
     */
    fun n03.notificationMessageDelay() =
        a[WorkerUtils.DELAY_KEY] as? Long ?: 0L
}
