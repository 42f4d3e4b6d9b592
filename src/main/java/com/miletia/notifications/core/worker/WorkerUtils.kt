package com.miletia.notifications.core.worker

import androidx.work.Data

object WorkerUtils {

    /**
     * Writers on Data.Builder and readers on Data must share these keys, or every read falls back to its
     * default.
     */
    private const val SET_OR_CANCEL_KEY = "schedule_mode"
    private const val NOTIFICATION_NAME_KEY = "notification_id"
    private const val TRIGGER_TIME_KEY = "delay"

    sealed interface NotificationSchedulingMode {
        data object Schedule : NotificationSchedulingMode
        data object Unschedule : NotificationSchedulingMode
    }

    fun scheduleMode(inputData: Data.Builder) =
        inputData.apply {
            put(WorkerUtils.SET_OR_CANCEL_KEY, true)
        }

    fun unscheduleMode(inputData: Data.Builder) =
        inputData.apply {
            put(WorkerUtils.SET_OR_CANCEL_KEY, false)
        }

    // A missing or non-boolean value counts as unscheduling
    fun Data.getSchedulingMode(): NotificationSchedulingMode =
        when (keyValueMap[WorkerUtils.SET_OR_CANCEL_KEY] as? Boolean ?: false) {
            true -> NotificationSchedulingMode.Schedule
            false -> NotificationSchedulingMode.Unschedule
        }

    fun putNotificationName(inputData: Data.Builder, notificationName: String) =
        inputData.apply {
            put(WorkerUtils.NOTIFICATION_NAME_KEY, notificationName)
        }

    /**
     * A missing name reads as an empty string.
     */
    fun Data.notificationName() =
        getString(WorkerUtils.NOTIFICATION_NAME_KEY) ?: ""

    fun putTriggerTime(inputData: Data.Builder, triggerTimeMillis: Long) =
        inputData.apply {
            put(WorkerUtils.TRIGGER_TIME_KEY, triggerTimeMillis)
        }

    /**
     * A missing or non-Long trigger time reads as 0.
     */
    fun Data.notificationTriggerTime() =
        keyValueMap[WorkerUtils.TRIGGER_TIME_KEY] as? Long ?: 0L
}
