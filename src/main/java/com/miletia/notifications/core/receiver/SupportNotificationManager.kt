/*
 * Shows one notification for a given Notification and then runs the follow-up use cases its kind
 * needs. invoke checks the notification permission first; without it, all notifications are
 * cancelled and nothing is shown. Otherwise showNotification registers the channel, builds the
 * system notification from the view-data resources resolved at construction, posts it and logs it.
 * After that, the Saturday kind clears crossing notifications and reschedules itself, while other
 * kinds are disabled. Resource lookups fall back to null or an empty string instead of throwing,
 * so a bad resource id gives a plainer notification.
 */
package com.miletia.notifications.core.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.AnyRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.miletia.android_resources.R
import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.core.utils.NotificationsUtils.INTENT_EXTRA_PUSH_ID_KEY
import com.miletia.notifications.data.core.getViewData
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.usecases.CancelAllNotificationsUseCase
import com.miletia.notifications.domain.usecases.CancelCrossingNotificationsUseCase
import com.miletia.notifications.domain.usecases.DisableNotificationUseCase
import com.miletia.notifications.domain.usecases.IsNotificationAllowToPlayUseCase
import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import com.miletia.notifications.domain.usecases.LogNotificationShowedUseCase
import com.miletia.notifications.domain.usecases.RescheduleSaturdayNotificationUseCase

internal class SupportNotificationManager(
    private val appContext: Context,
    private val notification: Notification,
    private val rescheduleSaturdayNotification: RescheduleSaturdayNotificationUseCase = NotificationsModule.provideRescheduleSaturdayNotificationUseCase(appContext),
    private val isNotificationAllowToPlay: IsNotificationAllowToPlayUseCase = NotificationsModule.provideIsNotificationAllowToPlayUseCase(appContext),
    private val disableNotification: DisableNotificationUseCase = NotificationsModule.provideDisableNotificationUseCase(appContext),
    private val cancelCrossingNotifications: CancelCrossingNotificationsUseCase = NotificationsModule.provideCancelCrossingNotificationsUseCase(appContext),
    private val logNotificationShowed: LogNotificationShowedUseCase = NotificationsModule.provideLogNotificationShowedUseCase(appContext),
    private val isNotificationGranted: IsNotificationGrantedUseCase = NotificationsModule.provideIsNotificationGrantedUseCase(appContext),
    private val cancelAllNotifications: CancelAllNotificationsUseCase = NotificationsModule.provideCancelAllNotificationsUseCase(appContext),
) {

    companion object {
        private const val CHANNEL_NAME = "Notification"
        private const val CHANNEL_ID = "reminder_channel"
    }

    /**
     * Built lazily, so the channel object is only created once a notification is actually shown.
     */
    private val channel by lazy {
        NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        )
    }
    private val notificationName = notification.name
    /**
     * Used as the system notification id, so posting again for the same name replaces the earlier
     * notification instead of adding a second one.
     */
    private val notificationId = notification.name.hashCode()
    /**
     * The view data is resolved once at construction, and a zero id in any of these fields means
     * that part is left out.
     */
    private val titleResId = notification.getViewData().titleRes
    private val messageResId = notification.getViewData().messageRes
    private val imageResId = notification.getViewData().imageRes
    private val iconResId = notification.getViewData().iconRes

    /**
     * Returns null for a zero id or when decoding throws. decodeResource can also return null
     * itself for a resource that isn't a decodable bitmap, and callers skip the icon or picture in
     * every null case.
     */
    private fun asBitmapFromResources(@DrawableRes resId: Int): Bitmap? =
        if (isValidResource(resId)) {
            try {
                BitmapFactory.decodeResource(appContext.resources, resId)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

    /**
     * Falls back to an empty string for a zero id or a failed lookup, so the title or text is
     * blank instead of the build throwing.
     */
    private fun asStringFromResources(@StringRes resId: Int): String =
        if (isValidResource(resId)) {
            try {
                appContext.resources.getString(resId)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }

    private fun buildNotification() =
        NotificationCompat.Builder(appContext, CHANNEL_ID).setIcons()
            .setContentTitle(asStringFromResources(titleResId))
            .setContentText(asStringFromResources(messageResId))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(createLaunchIntent())
            .build()

    /**
     * Returns null when the package has no launch activity, and the notification is then posted
     * without a tap action.
     */
    private fun createLaunchIntent(): PendingIntent? {
        val intent = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName) ?: return null
        // New task plus clear task starts the launch activity in a fresh task and drops the app's
        // existing back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The value stored under INTENT_EXTRA_PUSH_ID_KEY is the notification name, not the
        // hash-based id used for posting.
        intent.putExtra(INTENT_EXTRA_PUSH_ID_KEY, notificationName)

        // The request code comes from the current time, so separate calls usually get distinct
        // PendingIntents instead of FLAG_UPDATE_CURRENT rewriting the extras of one shared
        // instance.
        return PendingIntent.getActivity(
            appContext,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun isValidResource(@AnyRes resId: Int): Boolean {
        return resId != 0
    }

    /**
     * The small icon is required by the platform, so it is always set. The large icon and the
     * big-picture style are added only when their bitmaps decode.
     */
    private fun NotificationCompat.Builder.setIcons(): NotificationCompat.Builder {
        // в любом случае необходимо задать маленькую иконку
        setSmallIcon(R.drawable.ic_notification_small)
        // но если задана большая, она тоже будет задана
        asBitmapFromResources(iconResId)?.let { setLargeIcon(it) }
        asBitmapFromResources(imageResId)?.let {
            NotificationCompat.BigPictureStyle().bigPicture(it).also {
                setStyle(it)
            }
        }

        return this
    }

    /**
     * Creating the channel on every call is allowed, because re-creating an existing channel id
     * does not make a second channel.
     */
    private fun showNotification() {
        val nm = NotificationsModule.provideSystemNotificationManager(appContext)
        nm.createNotificationChannel(channel)
        // This local shadows the notification property, which is why the log call below uses
        // this.notification.
        val notification = buildNotification()
        nm.notify(notificationId, notification)

        logNotificationShowed(this.notification)
    }

    /**
     * The permission branch comes first, so no kind is shown or updated without permission. A
     * SimpleRewakeNotification rejected by isNotificationAllowToPlay is neither shown nor
     * disabled, so it stays as it was.
     */
    operator fun invoke() {
        when {
            !isNotificationGranted() -> cancelAllNotifications()
            notification is Notification.SaturdayNotification -> {
                showNotification()
                // Runs only after showNotification returns; crossing notifications are cleared and
                // then the next Saturday is scheduled.
                cancelCrossingNotifications(notification)
                rescheduleSaturdayNotification(notification)
            }
            notification is Notification.SimpleRewakeNotification -> {
                if (isNotificationAllowToPlay(notification)) {
                    showNotification()
                    disableNotification(notification)
                }
            }
            else -> {
                // Any other kind is one-shot: it is shown once and then disabled.
                showNotification()
                disableNotification(notification)
            }
        }
    }
}
