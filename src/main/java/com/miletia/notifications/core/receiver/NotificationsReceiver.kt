/*
 * Handles a broadcast for a scheduled notification. It first injects its use cases through the
 * application's Hilt component, then finds the notification named by the intent's notificationId
 * extra. It passes that notification and the seven injected use cases to
 * SupportNotificationManager and invokes it once. A missing extra or an unknown name ends the call
 * silently.
 */
package com.miletia.notifications.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.CancelAllNotificationsUseCase
import com.miletia.notifications.domain.usecases.CancelCrossingNotificationsUseCase
import com.miletia.notifications.domain.usecases.DisableNotificationUseCase
import com.miletia.notifications.domain.usecases.IsNotificationAllowToPlayUseCase
import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import com.miletia.notifications.domain.usecases.LogNotificationShowedUseCase
import com.miletia.notifications.domain.usecases.RescheduleSaturdayNotificationUseCase
import unnamed.ApplicationUtils
import unnamed.HiltComponentProvider
import unnamed.ReceiverInjector

class NotificationsReceiver : BroadcastReceiver() {
    /**
     * Read outside the lock on the fast path, so it is volatile to make another thread's write
     * visible.
     */
    @Volatile
    @JvmField
    var isInjected = false
    @JvmField
    val injectionLock = Any()

    /**
     * Checks the flag without the lock and again inside it, so only the first caller injects and
     * later calls return without locking.
     */
    fun ensureInjected(context: Context?, intent: Intent?) {
        if (isInjected) return
        synchronized(injectionLock) {
            if (isInjected) return
            val rawApp = ApplicationUtils.findApplication(context!!.applicationContext)
            // Anything other than a Hilt component provider is rejected, naming its class.
            if (rawApp !is HiltComponentProvider) {
                throw IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: ${rawApp.javaClass}")
            }
            (rawApp.generatedComponent() as ReceiverInjector).inject(this)
            // Set only after inject returns, so if inject throws, the next call tries again.
            isInjected = true
        }
    }

    /**
     * Filled by inject(this); reading any of these before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disableNotification: DisableNotificationUseCase
    lateinit var isNotificationAllowToPlay: IsNotificationAllowToPlayUseCase
    lateinit var cancelAllNotifications: CancelAllNotificationsUseCase
    lateinit var cancelCrossingNotifications: CancelCrossingNotificationsUseCase
    lateinit var logNotificationShowed: LogNotificationShowedUseCase
    lateinit var isNotificationGranted: IsNotificationGrantedUseCase
    lateinit var rescheduleSaturdayNotification: RescheduleSaturdayNotificationUseCase


    override fun onReceive(context: Context?, intent: Intent?) {
        // Must run before the lateinit fields are read below.
        ensureInjected(context, intent)
        val currentContext = context?.applicationContext ?: return
        val notificationId = intent?.getStringExtra("notificationId") ?: return
        // The first Notification whose name equals the extra wins.
        val notification = Notification.allNotifications.firstOrNull { it.name == notificationId } ?: return

        val reminderNotifier = SupportNotificationManager(
            currentContext,
            notification,
            rescheduleSaturdayNotification,
            isNotificationAllowToPlay,
            disableNotification,
            cancelCrossingNotifications,
            logNotificationShowed,
            isNotificationGranted,
            cancelAllNotifications
        )

        // Without permission it cancels them all; a Saturday notification shows, cancels the ones on the same
        // date and schedules the next; a rewake one shows if allowed; any other shows once and is disabled.
        reminderNotifier()
    }
}
