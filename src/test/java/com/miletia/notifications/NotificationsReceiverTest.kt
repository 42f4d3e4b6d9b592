package com.miletia.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.miletia.notifications.data.core.getViewData
import com.miletia.notifications.domain.data.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsReceiverTest {

    /** The alarm NotificationWorker arms reaches the manifest's receiver, which the application injects and which shows the notification. */
    @Test
    fun firedAlarmShowsTheNotification() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(
            Intent().setClassName(app, "com.miletia.notifications.core.receiver.NotificationsReceiver")
                .putExtra("notificationId", Notification.Saturday2Notification.name)
        )
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, shown.size)
        assertEquals(
            app.getString(Notification.Saturday2Notification.getViewData().titleRes),
            shown.single().extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString()
        )
    }
}
