/*
 * Schedules local push notifications with AlarmManager and shows them when the alarm fires.
 * Callers pass a bit mask in which each set bit indexes NotificationType.entries. For each bit the
 * manager finds the item, computes a fire time (a fixed delay, or the next Saturday at 12:30 local
 * time), and registers a broadcast PendingIntent that carries a JSON payload. The nested receiver
 * parses that payload, decides whether to show the notification, posts it, and writes an updated
 * shownCount back through notificationRepository; for a Saturday item it then schedules the next
 * one. That repository is the shared state: scheduling reads it first, and the receiver writes to
 * it only after a notification has been shown.
 */
package com.telvivo.m2.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.SessionStartEvents
import com.telvivo.m2.core_common.model.NotificationData
import com.telvivo.m2.core_common.model.getNotificationById
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.repository.NotificationRepository
import com.telvivo.m2.data.repository.NotificationRepositoryImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.model.enums.PushIdTypes
import com.telvivo.m2.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.util.concurrent.TimeUnit

/**
 * buildVersion, notificationRepository, notificationManager and userDataRepository are internal
 * because the nested receiver reads them from the instance that the app container returns.
 */
class PushNotificationManager(
    internal val buildVersion: Int,
    internal val notificationRepository: NotificationRepository,
    internal val notificationManager: NotificationManager,
    internal val userDataRepository: UserDataRepository,
    dispatcherProvider: DispatcherProviderImpl,
    private val logManager: LogManager,
) {
    /**
     * Because of SupervisorJob, a failed child coroutine does not cancel the scope, so later
     * launches from the scheduler or the receiver still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.Immediate)

    /**
     * Splits the mask into set bits and schedules each bit in turn inside one coroutine; an
     * exception from one bit ends the loop, so any higher bits in that call are skipped.
     */
    fun scheduleNotification(context: Context, notificationType: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        scope.launchWithExceptionHandler {
            var typeSync = notificationType

            while (typeSync != 0L) {
                // `x and -x` isolates the lowest set bit and the xor below clears it. For mask 5
                // (binary 101), index 0 is handled first, then index 2, and then the loop stops at
                // 0.
                val lowestBit = typeSync and -typeSync
                val index = typeSync.countTrailingZeroBits()
                scheduleSingleBit(context, alarmManager, index)
                typeSync = typeSync xor lowestBit
            }
        }
    }

    /**
     * Mirrors scheduleNotification bit by bit but cancels instead of scheduling. An empty mask (0)
     * launches a coroutine that does nothing.
     */
    fun cancelNotification(context: Application, notificationType: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        scope.launchWithExceptionHandler {
            var typeSync = notificationType

            while (typeSync != 0L) {
                val lowestBit = typeSync and -typeSync
                val index = typeSync.countTrailingZeroBits()
                cancelSingleBit(context, alarmManager, index)
                typeSync = typeSync xor lowestBit
            }
        }
    }

    /**
     * Records the clicked id through the concrete repository type, so the cast throws if a
     * different NotificationRepository implementation is injected.
     */
    fun logNotificationEvent(notificationID: Int, analyticsManager: AnalyticsManager) {
        scope.launchWithExceptionHandler {
            (notificationRepository as NotificationRepositoryImpl).setLastClickedNotificationID(notificationID)

            // Ids of zero or below are stored as the last click but produce no analytics event.
            if (notificationID > 0) {
                // If PushIdTypes has no entry for the id, the event is still logged, with an empty
                // property map.
                val notificationEvent = PushIdTypes.map[notificationID]
                val propsMap = if (notificationEvent == null) {
                    emptyMap<String, PushIdTypes>()
                } else {
                    mapOf(
                        "pushId" to notificationEvent,
                    )
                }
                analyticsManager.logEvent(SessionStartEvents.Push(
                    "push",
                    propsMap,
                ))
            }
        }
    }

    /**
     * Reads the stored shownCount for this type's id and uses it both to pick the item and to
     * decide whether to register an alarm at all.
     */
    private suspend fun scheduleSingleBit(
        context: Context,
        alarmManager: AlarmManager,
        notificationTypeIndex: Int
    ) {
        // The bit index must be below the number of NotificationType entries, otherwise this
        // throws and ends the caller's loop.
        val notificationType = NotificationType.entries[notificationTypeIndex]
        // Takes only the current snapshot of the stored list; later emissions are ignored.
        val lastShowNotifications = notificationRepository.notificationListFlow.first()

        val notificationID = notificationType.notificationID
        val channelNotification = lastShowNotifications.getNotificationById(notificationID)
        val shownCount = channelNotification.shownCount

        val notificationBase: NotificationBase

        // For id 7, shownCount holds the Saturday rotation position, and the item is the Saturday
        // entry whose notificationID equals that position.
        if (notificationID == 7) {
            notificationBase = NotificationSource.saturdayNotificationItems
                .firstOrNull { it.notificationID == shownCount }
                ?: throw IllegalStateException("Saturday item not found for № = $shownCount")
        } else  {
            // For every other id, the item is looked up by id, and a missing id throws instead of
            // skipping.
            notificationBase = NotificationSource.defaultNotifications.firstOrNull {
                it.notificationID == notificationID
            } ?: throw IllegalStateException(
                "Notification missing for id $notificationID",
            )
        }

        // install time is used to skip the Saturday of the install day
        val packageManager = context.packageManager
        val installTime = packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

        // The Saturday target is 12:30 on the Saturday of the current Monday-based week in the
        // device zone. Example: on a Sunday, that Saturday is yesterday, so the target moves one
        // week ahead.
        val notificationTimeMillis: Long = when (notificationBase) {
            is SaturdayNotificationItem -> {
                val currentTimeMillis = System.currentTimeMillis()
                val systemZone = ZoneId.systemDefault()
                val zonedNow = Instant.ofEpochMilli(currentTimeMillis).atZone(systemZone)

                // install date in user zone
                val localInstallDate =
                    Instant.ofEpochMilli(installTime).atZone(systemZone).toLocalDate()

                // scheduling saturday notification
                val base = zonedNow
                    .with(ChronoField.DAY_OF_WEEK, DayOfWeek.SATURDAY.value.toLong())
                    .withHour(12).withMinute(30).withSecond(0).withNano(0)
                // Being exactly at 12:30 counts as not before, so the alarm goes to the following
                // week.
                val nextSaturday = if (zonedNow.isBefore(base)) base else base.plusWeeks(1)

                val isInstallDay = localInstallDate == zonedNow.toLocalDate()
                val isSaturdayNow = zonedNow.dayOfWeek == DayOfWeek.SATURDAY
                val beforeNotificationHour =
                    zonedNow.toLocalTime().isBefore(LocalTime.of(12, 30))

                // The skip applies only when the app was installed today, today is Saturday and it
                // is before 12:30. For example, with an install at 10:00 on a Saturday, today's
                // 12:30 target is pushed to next Saturday.
                val shouldSkipNow =
                    isInstallDay && isSaturdayNow && beforeNotificationHour

                val finalTime = if (shouldSkipNow) nextSaturday.plusWeeks(1) else nextSaturday
                finalTime.toInstant().toEpochMilli()
            }

            is NotificationItem -> {
                // Default items fire a fixed delay after the current time, with days, hours and
                // minutes summed in milliseconds.
                val days = notificationBase.notificationDelayDays
                val hours = notificationBase.notificationDelayHours
                val minutes = notificationBase.notificationDelayMinutes
                System.currentTimeMillis() +
                        TimeUnit.DAYS.toMillis(days) +
                        TimeUnit.HOURS.toMillis(hours) +
                        TimeUnit.MINUTES.toMillis(minutes)
            }
        }

        // The Saturday item is scheduled on every call, while default items are scheduled only
        // while shownCount is still 0.
        if (notificationID == 7) {
            val indexSaturday = shownCount % NotificationSource.saturdayNotificationItems.size
            val item = notificationBase as SaturdayNotificationItem

            val intent = createIntent(context, item, indexSaturday)

            // The request code is the item's hashCode and PendingIntent matching ignores extras,
            // so re-scheduling the same item replaces its earlier alarm instead of adding a second
            // one.
            val pendingIntent = PendingIntent.getBroadcast(
                context, item.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or
                        PendingIntent.FLAG_UPDATE_CURRENT,
            )

            // RTC_WAKEUP uses wall-clock time and wakes the device; set() lets the system defer
            // delivery.
            alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTimeMillis, pendingIntent)
            logNotificationSchedule(
                item.notificationID,
                notificationTimeMillis,
            )
            // stores the current Saturday rotation position under id 7
            if (notificationManager.areNotificationsEnabled()) {
                // The item was chosen where notificationID == shownCount, so this writes back the
                // same position under id 7; the write happens only while notifications are
                // enabled.
                scope.launchWithExceptionHandler {
                    notificationRepository.saveNotificationItem(
                        NotificationData(
                            notificationID = notificationID,
                            shownCount = item.notificationID,
                        ),
                    )
                }
            }
        } else if (shownCount == 0) {
            // A default item is scheduled only if it has never been shown; the receiver raises its
            // shownCount to 1 after showing it, so later calls leave it alone.
            val item = notificationBase as NotificationItem

            val intent = createIntent(context, item, shownCount)

            val pendingIntent = PendingIntent.getBroadcast(
                context,
                item.hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

            alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTimeMillis, pendingIntent)
            logNotificationSchedule(
                item.notificationID,
                notificationTimeMillis,
            )
        }
    }

    /**
     * Rebuilds the same Intent and request code that scheduling used, so AlarmManager.cancel
     * matches the registered PendingIntent.
     */
    private suspend fun cancelSingleBit(context: Context, alarmManager: AlarmManager, notificationTypeIndex: Int) {
        val notificationType = NotificationType.entries[notificationTypeIndex]
        val lastShowNotifications = notificationRepository.notificationListFlow.first()
        val channelNotification = lastShowNotifications.getNotificationById(notificationType.notificationID)
        val shownCount = channelNotification.shownCount

        // Only default notifications are searched here, and an id that is not found returns
        // without cancelling anything.
        val notificationBase: NotificationBase? = NotificationSource.defaultNotifications.firstOrNull {
            it.notificationID == notificationType.notificationID
        }

        if (notificationBase == null) return

        val intent = createIntent(context, notificationBase, shownCount)

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationBase.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Since extras are not compared when matching, a stale shownCount in the payload does not
        // stop the cancel from matching.
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Packs everything the receiver needs into one JSON string extra; each key here must match a
     * getInt or getBoolean call in onReceive, otherwise parsing throws JSONException.
     */
    private fun createIntent(
        context: Context,
        notificationBase: NotificationBase,
        shownCount: Int,
    ): Intent {
        val payload = JSONObject().apply {
            put("buildVersion", buildVersion)
            // Saturday items are always sent as id 7, and their own notificationID goes into
            // shownCount as the rotation position.
            put("notificationID", if (notificationBase is SaturdayNotificationItem) {
                7
            } else {
                notificationBase.notificationID
            },)
            put("shownCount", if (notificationBase is SaturdayNotificationItem) {
                notificationBase.notificationID
            } else {
                shownCount
            },)
            // Only NotificationItem has image resources; other bases send 0 for both image fields.
            put("notificationLargeIconImage", if (notificationBase is NotificationItem) {
                notificationBase.notificationLargeIconImage
            } else {
                0
            },)
            put("notificationExtendedImage", if (notificationBase is NotificationItem) {
                notificationBase.notificationExtendedImage
            } else {
                0
            },)
            put("minimalVersionForNotify", notificationBase.minimalVersionForNotify)
            put("showOnSaturday", notificationBase.showOnSaturday)
        }.toString()
        val intent = Intent(context, NotificationBroadcastReceiver::class.java)
        // The receiver ignores intents with any other action.
        intent.action = "notification_scheduled"
        intent.putExtra("notification_payload_json", payload)
        return intent
    }

    /**
     * Writes a warning-level line with the push id and the local fire time formatted as yyyy-MM-dd
     * HH:mm; an unmapped id prints as null.
     */
    private fun logNotificationSchedule(notificationId: Int, timeMillis: Long) {
        val notificationEvent = PushIdTypes.map[notificationId]

        val date = Instant.ofEpochMilli(timeMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

        logManager.addTextToLastLog(
            LogData.Warning(
                "Scheduled local push with id $notificationEvent, fire date $date",
            ),
        )
    }

    /**
     * Runs when an alarm fires. It gets a manager from the app container, checks permission,
     * version and the Saturday rule, posts the notification, then stores the next shownCount.
     */
    class NotificationBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent, another action or a missing payload ends the call silently.
            if (intent == null) return
            if (intent.action == "notification_scheduled") {
                val payloadJson = intent.getStringExtra("notification_payload_json") ?: return
                val jsonObject = JSONObject(payloadJson)
                // getInt and getBoolean throw if a key is absent, so the payload must come from
                // createIntent.
                val thisNotificationID = jsonObject.getInt("notificationID")
                val thisBuildVersion = jsonObject.getInt("buildVersion")
                val thisShownCount = jsonObject.getInt("shownCount")
                val notificationLargeIconImage = jsonObject.getInt("notificationLargeIconImage")
                val notificationExtendedImage = jsonObject.getInt("notificationExtendedImage")
                val minimalVersionForNotify = jsonObject.getInt("minimalVersionForNotify")
                val showOnSaturday = jsonObject.getBoolean("showOnSaturday")
                if (context != null) {
                    val application = FaceApplication.instance
                    val container = application.appContainer
                    // The manager is requested with the build version that was stored in the
                    // payload when the alarm was scheduled.
                    val pushNotificationManager = container.providesNotificationManager(thisBuildVersion)

                    // The push-permission flag is updated asynchronously, separate from the
                    // synchronous check below.
                    pushNotificationManager.scope.launchWithExceptionHandler {
                        val canShowNotificationsNow = pushNotificationManager.notificationManager.areNotificationsEnabled()
                        pushNotificationManager.userDataRepository.setPushPermission(canShowNotificationsNow)
                    }

                    val canShowNotificationsNow = pushNotificationManager.notificationManager.areNotificationsEnabled()

                    // A notification is shown only if notifications are enabled and buildVersion
                    // is at least minimalVersionForNotify; on a Saturday it additionally needs
                    // showOnSaturday.
                    val needShow: Boolean = if (canShowNotificationsNow &&
                        pushNotificationManager.buildVersion >= minimalVersionForNotify
                    ) {
                        // The weekday here is taken in UTC, while scheduling used the device zone.
                        // For example, Saturday 12:30 at UTC-12 is Sunday 00:30 UTC, so this check
                        // does not see a Saturday.
                        if (ZonedDateTime.now(ZoneOffset.UTC).dayOfWeek == DayOfWeek.SATURDAY) {
                            showOnSaturday
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                    if (needShow) {
                        // Creating a channel that already exists with the same id does not add a
                        // new one, so repeating this on every alarm keeps a single channel.
                        val notificationChannel = NotificationChannel(
                            "MyNotificationChannel",
                            "My Notification Channel",
                            NotificationManager.IMPORTANCE_DEFAULT,
                        )

                        val systemService = application.applicationContext
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        systemService.createNotificationChannel(notificationChannel)

                        // Saturday positions map to click ids from 101 upward (position 0 gives
                        // 101); other notifications pass their own id.
                        val thisShownNotificationID = if (thisNotificationID == 7) {
                            thisShownCount + 101
                        } else {
                            thisNotificationID
                        }
                        val clickIntent = Intent(
                            application.applicationContext.applicationContext,
                            SplashActivity::class.java,
                        )
                        clickIntent.action = "notification_clicked"
                        // NEW_TASK is required to start an activity from a non-activity context,
                        // and CLEAR_TASK replaces any existing task.
                        clickIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        clickIntent.putExtra("notificationID", thisShownNotificationID)

                        // All Saturday items share request code 7000. With FLAG_UPDATE_CURRENT
                        // they share one PendingIntent, whose extra is the most recently written
                        // one.
                        val clickPendingIntent = PendingIntent.getActivity(
                            application.applicationContext.applicationContext,
                            thisNotificationID * 1000,
                            clickIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                        )

                        val notificationManager =
                            application.applicationContext
                                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // Create Notification Builder
                        val notificationBuilder = NotificationCompat.Builder(
                            application.applicationContext,
                            "MyNotificationChannel",
                        )
                            .setSmallIcon(R.drawable.pagga_notification_icon)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(clickPendingIntent)
                            .setAutoCancel(true)

                        // The Saturday branch picks its item by list position, while scheduling
                        // matches on notificationID, so each Saturday item's notificationID must
                        // equal its index in the list.
                        val newShownCount = if (thisNotificationID == 7) {
                            val items = NotificationSource.saturdayNotificationItems
                            // The clamp keeps an out-of-range stored position inside the list
                            // instead of throwing.
                            val idx = thisShownCount.coerceIn(0, items.size - 1)
                            val item = items[idx]
                            notificationBuilder.setContentTitle(
                                ContextCompat.getString(
                                    application.applicationContext,
                                    item.notificationTitleText
                                )
                            )
                            notificationBuilder.setContentText(
                                ContextCompat.getString(
                                    application.applicationContext,
                                    item.notificationBodyText
                                )
                            )
                            // The notification id is position × 100 + 7 (position 2 gives 207).
                            // The next position wraps with modulo, so with 4 items position 3
                            // becomes 0.
                            notificationManager.notify(
                                thisShownCount * 100 + thisNotificationID,
                                notificationBuilder.build()
                            )
                            (thisShownCount + 1) % items.size
                        } else {
                            // Default notifications are indexed by id − 1, so the list must hold
                            // id n at index n − 1.
                            val item = NotificationSource.defaultNotifications[thisNotificationID - 1]
                            val largeIconResourceId = notificationLargeIconImage
                            val bigPictureResourceId = notificationExtendedImage

                            // The image resource ids come from the payload, not from the item
                            // looked up above.
                            val largeIconBitmap = BitmapFactory.decodeResource(
                                application.applicationContext.resources,
                                largeIconResourceId
                            )

                            val bigPictureBitmap = BitmapFactory.decodeResource(
                                application.applicationContext.resources,
                                bigPictureResourceId
                            )

                            notificationBuilder.setLargeIcon(largeIconBitmap)

                            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPictureBitmap)

                            notificationBuilder.setStyle(bigPictureStyle)
                            notificationBuilder.setContentTitle(
                                ContextCompat.getString(
                                    application.applicationContext,
                                    item.notificationTitleText
                                )
                            )
                            notificationBuilder.setContentText(
                                ContextCompat.getString(
                                    application.applicationContext,
                                    item.notificationBodyText
                                )
                            )
                            // Posts under the notification's own id. The stored count then becomes
                            // nonzero, which stops scheduleSingleBit from scheduling it again.
                            notificationManager.notify(
                                thisNotificationID,
                                notificationBuilder.build()
                            )
                            thisShownCount + 1
                        }

                        // The save runs before the Saturday reschedule in the same coroutine, so
                        // the reschedule reads the list after the advanced position has been
                        // written.
                        pushNotificationManager.scope.launchWithExceptionHandler {
                            pushNotificationManager.notificationRepository.saveNotificationItem(
                                NotificationData(
                                    thisNotificationID,
                                    newShownCount,
                                )
                            )
                            // Mask 64 has only bit 6 set, so this schedules
                            // NotificationType.entries[6] alone.
                            if (thisNotificationID == 7) {
                                pushNotificationManager.scheduleNotification(application.applicationContext, 64)
                            }
                        }
                    }
                }
            }
        }
    }
}
