package com.miletia.notifications.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.miletia.notifications.core.utils.NotificationsUtils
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
    @Volatile
    @JvmField
    var isInjected = false
    @JvmField
    val injectionLock = Any()

    fun ensureInjected(context: Context?, intent: Intent?) {
        if (isInjected) return
        synchronized(injectionLock) {
            if (isInjected) return
            val rawApp = ApplicationUtils.findApplication(context!!.applicationContext)
            if (rawApp !is HiltComponentProvider) {
                throw IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: ${rawApp.javaClass}")
            }
            (rawApp.generatedComponent() as ReceiverInjector).inject(this)
            isInjected = true
        }
    }

    lateinit var disableNotification: DisableNotificationUseCase
    lateinit var isNotificationAllowToPlay: IsNotificationAllowToPlayUseCase
    lateinit var cancelAllNotifications: CancelAllNotificationsUseCase
    lateinit var cancelCrossingNotifications: CancelCrossingNotificationsUseCase
    lateinit var logNotificationShowed: LogNotificationShowedUseCase
    lateinit var isNotificationGranted: IsNotificationGrantedUseCase
    lateinit var rescheduleSaturdayNotification: RescheduleSaturdayNotificationUseCase


    override fun onReceive(context: Context?, intent: Intent?) {
        ensureInjected(context, intent)
        val currentContext = context?.applicationContext ?: return
        val notificationIdStr = intent?.getStringExtra("notificationId") ?: return
        val notificationId = NotificationsUtils.toNotification(notificationIdStr) ?: return

        val reminderNotifier = SupportNotificationManager(
            currentContext,
            notificationId,
            rescheduleSaturdayNotification,
            isNotificationAllowToPlay,
            disableNotification,
            cancelCrossingNotifications,
            logNotificationShowed,
            isNotificationGranted,
            cancelAllNotifications
        )

        // Without the permission everything is cancelled; a Saturday notification shows, cancels
        // the rewakes of the same slot and reschedules the Saturdays; a rewake shows only when no
        // Saturday one shares its slot; each one-off is disabled once shown.
        reminderNotifier()
    }
}
