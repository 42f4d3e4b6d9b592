package com.miletia.notifications

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.core.utils.TimeUtils
import com.miletia.notifications.data.core.getViewData
import com.miletia.notifications.domain.data.Notification
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.services.AmplitudeAnalyticsService
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.UserDataRepositoryImpl
import com.telvivo.m2.ui.MainJobsScreens.offMain
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    private val app = RuntimeEnvironment.getApplication() as FaceApplication
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Starts enqueued work as WorkManager's in-process scheduler does on a device (here it leaves the work queued). */
    private fun runWork(id: UUID) = offMain { WorkManagerImpl.getInstance(app).processor.startWork(StartStopToken(WorkGenerationalId(id.toString(), 0))) }

    @After
    fun forgetTheUser() = EditorDevice.forgetTheUserAndTheImage()

    private fun fire(notification: Notification) = app.sendBroadcast(
        Intent().setClassName(app, RECEIVER)
            .putExtra("notificationId", notification.name)
    )

    /**
     * The main screen schedules the Saturday notifications: one work each, that NotificationWorker runs to arm its
     * alarm, the first for the next Saturday at 12:30 and each next one a week later. When the first alarm's time
     * comes, its receiver shows the notification (none for an unknown id). Once notifications are no longer allowed,
     * the next alarm's receiver shows nothing and replaces every notification's work by one that cancels its alarm.
     */
    @Test
    fun mainScreenArmsTheSaturdayAlarmsThatShowTheNotificationAndWithoutPermissionTheReceiverCancelsAll() {
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions, Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val saturdays = Notification.saturdayNotifications.map { it.name }
        val workManager = WorkManager.getInstance(app)
        val names = Notification.allNotifications.map { it.name }
        fun queued() = workManager.getWorkInfosByTag("notification").get().filter { it.state == WorkInfo.State.ENQUEUED }
        fun runQueued() {
            queued().forEach { runWork(it.id) }
            assertTrue(until(90) { queued().isEmpty() && !WorkManagerImpl.getInstance(app).processor.hasWork() })
        }
        val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
        fun alarms() = alarmManager.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == RECEIVER }
            .sortedBy { it.triggerAtMs }
        assertTrue(until(90) { queued().flatMap { it.tags }.filter { it in names }.toSet() == saturdays.toSet() })
        runQueued()
        val first = TimeUtils.getNextSaturday1230()
        assertEquals(
            saturdays.indices.map { first.plusWeeks(it.toLong()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() },
            alarms().map { it.triggerAtMs }
        )

        // an alarm of an id the app does not know shows nothing
        app.sendBroadcast(Intent().setClassName(app, RECEIVER).putExtra("notificationId", "Saturday0Notification"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())

        alarms().first().operation!!.send()
        assertTrue(until(60) { notifications.allNotifications.size == 1 })
        assertEquals(
            app.getString(Notification.Saturday1Notification.getViewData().titleRes),
            notifications.allNotifications.single().extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString()
        )

        notifications.setNotificationsEnabled(false)
        alarms().last().operation!!.send()
        assertTrue(until(90) { queued().flatMap { it.tags }.filter { it in names }.toSet() == names.toSet() })
        runQueued()
        assertTrue(alarms().isEmpty())
        assertEquals(1, notifications.allNotifications.size)
    }

    /**
     * A manager built as the app's start builds it unschedules a rewake notification whose stored date has passed,
     * which leaves its stored date blank.
     */
    @Test
    fun managerStartUnschedulesARewakeNotificationWhoseStoredDateHasPassed() {
        val notification = Notification.RewakeAfter3hour
        val userData = UserDataRepositoryImpl(DataModule.getUserPreferences(app))
        offMain { userData.setNotificationAppearingTime(notification.name, "Пн|01.01.2024|10:00") }
        NotificationsModule.provideNotificationsManager(app)
        assertTrue(until(60) { offMain { userData.userDataStream.first() }.notificationsAppearingTimes[notification.name] == "" })
    }

    /**
     * Tapping a shown notification starts the app's launcher with the notification's id; the splash stores it as the
     * last clicked one, and the launch event that reaches Amplitude carries it as pushId, after the user properties.
     */
    @Test
    fun tappedNotificationStartsTheAppAndTheLaunchEventCarriesItsId() {
        val services = AnalyticsManager::class.java.getDeclaredField("services").apply { isAccessible = true }
        fun amplitude() = (services.get(app.analyticsManager) as List<*>).filterIsInstance<AmplitudeAnalyticsService>().firstOrNull()
        assertTrue(until(90) { amplitude() != null })
        val tracked = CopyOnWriteArrayList<BaseEvent>()
        amplitude()!!.instance.add(object : Plugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: Amplitude
            override fun execute(event: BaseEvent): BaseEvent { tracked += event; return event }
        })

        val notification = Notification.RewakeAfter40minAfterWT
        fire(notification)
        assertTrue(until(60) { notifications.allNotifications.size == 1 })
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()

        assertTrue(until(90) { offMain { app.appContainer.userDataRepository.userDataStream.first() }.lastClickedNotification == notification.name })
        // a launch_app carries it, once the splash has waited for the remote config
        fun pushIds() = tracked.filter { it.eventType == "launch_app" }.map { it.eventProperties?.get("pushId") }
        assertTrue(pushIds().toString(), until(180) { notification.name in pushIds() })
        // with it go the user properties: the push permission, and the session count that the launch raised
        fun sets() = tracked.filter { it.eventType == "\$identify" }.map { it.userProperties!!["\$set"] as Map<*, *> }
        assertTrue(sets().toString(), until(60) { sets().any { it["pushPermission"] == true && "sessionsCount" in it } })
    }

    /**
     * A push message reaches the service the manifest registers for Firebase messages, which shows its notification
     * while the app is in the background; a new token goes to AppsFlyer as the uninstall token.
     */
    @Test
    fun pushMessageShowsItsNotificationAndItsTokenGoesToAppsFlyer() {
        val registered = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        val name = registered.single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(name) as Class<com.google.firebase.messaging.FirebaseMessagingService>)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())

        service.handleIntent(
            Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m1").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "New tools").putExtra("gcm.notification.body", "Try them")
        )
        assertTrue(until(60) { notifications.allNotifications.size == 1 })
        assertEquals("New tools", notifications.allNotifications.single().extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())

        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"))
        val appsFlyer = app.getSharedPreferences("appsflyer-data", 0)
        assertTrue(appsFlyer.all.toString(), until(60) { appsFlyer.all.values.any { "token-1" in it.toString() } })
    }

    /**
     * The start schedules the cache cleanup; a run through the application's worker factory drops the detection
     * cache's entries not read for a week, with their blob and its folder, and keeps the fresh ones.
     */
    @Test
    fun cacheCleanupDropsStaleDetectionEntriesAndKeepsFreshOnes() {
        val workManager = WorkManager.getInstance(app)
        assertEquals(1, workManager.getWorkInfosForUniqueWork(FaceApplication.CACHE_CLEANUP_WORK).get().size)
        val database = DataModule.providesActiveImageDatabase(app)
        val root = File(app.filesDir, "detection_cache")
        val now = System.currentTimeMillis()
        for ((hash, lastAccess) in listOf("fresh" to now, "stale" to now - TimeUnit.DAYS.toMillis(8))) {
            val folder = File(root, hash).apply { mkdirs() }
            File(folder, "mask.png").writeText("mask")
            database.openHelper.writableDatabase.run {
                execSQL(
                    "INSERT INTO content_blob (contentHash, dirPath, sizeBytes, refCount, createdAt, lastAccess) VALUES (?, ?, 4, ?, ?, ?)",
                    arrayOf<Any>(hash, folder.path, if (hash == "fresh") 1 else 0, lastAccess, lastAccess)
                )
                execSQL(
                    "INSERT INTO detection_cache (cacheKey, imageKey, detectionType, personPosition, contentHash, scalarPayload, personCount, partsPresent, lastAccess) VALUES (?, 'image', 'hair', 0, ?, '{}', 1, 0, ?)",
                    arrayOf<Any>("$hash-hair", hash, lastAccess)
                )
            }
        }

        runWork(workManager.getWorkInfosForUniqueWork(FaceApplication.CACHE_CLEANUP_WORK).get().single().id)
        assertTrue(until(90) { offMain { database.detectionCacheDao().find("stale-hair") } == null })
        assertTrue(until(90) { !WorkManagerImpl.getInstance(app).processor.hasWork() })
        offMain {
            assertNotNull(database.detectionCacheDao().find("fresh-hair"))
            assertNull(database.detectionCacheDao().find("stale-hair"))
            assertNotNull(database.contentBlobDao().find("fresh"))
            assertNull(database.contentBlobDao().find("stale"))
        }
        assertTrue(File(root, "fresh/mask.png").exists())
        assertFalse(File(root, "stale").exists())
    }

    private companion object {
        const val RECEIVER = "com.miletia.notifications.core.receiver.NotificationsReceiver"
    }
}
