/*
 * Arms or cancels the wakeup alarm that broadcasts one notification name, read from the worker's
 * input, to NotificationsReceiver. Schedule sets the alarm at the input trigger time, and
 * Unschedule removes it.
 */
package com.miletia.notifications.core.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.miletia.notifications.core.utils.NotificationsUtils.INTENT_EXTRA_PUSH_ID_KEY
import com.miletia.notifications.core.worker.WorkerUtils.getSchedulingMode
import com.miletia.notifications.core.worker.WorkerUtils.notificationTriggerTime
import com.miletia.notifications.core.worker.WorkerUtils.notificationName

/**
 * Arms (or cancels) the alarm that makes NotificationsReceiver show one notification. The input
 * data comes from NotificationsUtils: the notification name, the mode and, when scheduling, the
 * moment to fire as epoch millis.
 */
class NotificationWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {

    override fun doWork(): Result {
        val name = inputData.notificationName()
        // An empty name fails the work before any alarm is touched.
        if (name.isEmpty()) return Result.failure()
        val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent().setClassName(applicationContext, RECEIVER_CLASS)
            .putExtra(INTENT_EXTRA_PUSH_ID_KEY, name)
        // The request code and the intent depend only on the name, so scheduling and unscheduling
        // the same name give matching PendingIntents. A second Schedule replaces the earlier
        // alarm, and Unschedule finds it.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            name.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        when (inputData.getSchedulingMode()) {
            WorkerUtils.NotificationSchedulingMode.Schedule ->
                alarmManager.set(AlarmManager.RTC_WAKEUP, inputData.notificationTriggerTime(), pendingIntent)
            WorkerUtils.NotificationSchedulingMode.Unschedule -> {
                alarmManager.cancel(pendingIntent)
                // Also cancels the PendingIntent itself, so it no longer exists.
                pendingIntent.cancel()
            }
        }
        return Result.success()
    }

    private companion object {
        const val RECEIVER_CLASS = "com.miletia.notifications.core.receiver.NotificationsReceiver"
    }
}
