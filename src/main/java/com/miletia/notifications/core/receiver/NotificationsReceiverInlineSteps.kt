/*
 * Decides what happens when a notification fires, after its notifier is built. Without
 * notification permission, every known notification type is built with no schedule, registered
 * with the cancel-all store and handed to its notifier, and nothing else runs. A Saturday
 * notification is shown, daily entries dated the same day are logged as skipped, and the weekly
 * cycle is rebuilt from the one after it. A WeekdayFollowUp is shown only when no weekly entry
 * shares today's date, and any other type is shown and then disabled. Each step works through its
 * own receiver member and that member's store.
 */
package com.miletia.notifications.core.receiver

// Moved aside verbatim from NotificationsReceiver.onReceive (not in the build): its inline steps after the
// notifier is built, written against helper classes found nowhere (NotificationUtils, NotificationSchedule,
// DateFormatter, the notification stores). SupportNotificationManager.invoke() does the same work (no
// permission: cancel all; a Saturday one: show, cancel the crossing ones, reschedule; a rewake: show if
// allowed; else show and disable), and the receiver now calls it.

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import unnamed.AdRequest2
import unnamed.ApplicationUtils
import unnamed.BaseNotification
import unnamed.BooleanProvider
import unnamed.CrossingNotificationCanceller
import unnamed.DailyReminder
import unnamed.DateFormatter
import unnamed.GoalReached
import unnamed.HiltComponentProvider
import unnamed.MilestoneNote
import unnamed.MessageLite2
import unnamed.NotificationLogger
import unnamed.NotificationPlayGate
import unnamed.NotificationSchedule
import unnamed.NotificationUtils
import unnamed.ProgressAlert
import unnamed.ReceiverInjector
import unnamed.ReminderNotifier
import unnamed.RewakeAfter3Months
import unnamed.RewakeAfter7Days
import unnamed.RewakeAfterOneMonth
import unnamed.Saturday1Notification
import unnamed.Saturday2Notification
import unnamed.Saturday7Notification
import unnamed.SaturdayNotification
import unnamed.SaturdayReminder
import unnamed.ShareInvite
import unnamed.StreakAlert
import unnamed.TypedHolder3
import unnamed.WeekdayFollowUp
import unnamed.WeekendPlan
import unnamed.WeeklyReminder
import unnamed.WelcomeNote

internal fun NotificationsReceiver.onReceiveInlineSteps(currentContext: Context, notificationId: BaseNotification, reminderNotifier: ReminderNotifier) {

        /**
         * Block all notifications if not granted
         */
        if (isNotificationGranted().not()) {
            // Cancel all scheduled notifications and all the notification alerts
            listOf<BaseNotification>(
                DailyReminder.DAILY_REMINDER,
                WeeklyReminder.WEEKLY_REMINDER,
                StreakAlert.STREAK_ALERT,
                ProgressAlert.PROGRESS_ALERT,
                RewakeAfter7Days.REWAKE_AFTER_7_DAYS,
                WelcomeNote.WELCOME_NOTE,
                RewakeAfterOneMonth.REWAKE_AFTER_ONE_MONTH,
                RewakeAfter3Months.REWAKE_AFTER_3_MONTHS,
                Saturday1Notification.SATURDAY_1,
                Saturday2Notification.SATURDAY2,
                GoalReached.GOAL_REACHED,
                WeekendPlan.WEEKEND_PLAN,
                MilestoneNote.MILESTONE_NOTE,
                ShareInvite.SHARE_INVITE,
                Saturday7Notification,
                SaturdayReminder.SATURDAY_REMINDER
            )
                .distinct()
                .forEach {
                    // Each type is built with both flags false and no time. Because of the
                    // distinct() above, a type listed twice is still registered and passed to
                    // createNotification only once.
                    val notification = NotificationUtils.buildNotification(
                        it,
                        cancelAllNotifications.provideChannelConfig,
                        false,
                        false,
                        null
                    )
                    cancelAllNotifications.notificationStore.registerHolder(notification)
                    cancelAllNotifications.notifier.createNotification(notification)
                }
            // Stops here, so nothing is shown or rescheduled without permission.
            return
        }

        if (notificationId is SaturdayNotification) {
            // Shown before any store work, so the later steps cannot hold it back.
            reminderNotifier.show()
            /**
             * Cancel any notification that is in the same date
             */
            val crossingStore = cancelCrossingNotifications.notificationStore
            // Which part of the formatted date-time is compared
            val dateIndex = when (crossingStore.isDateNextNotification()) {
                // Today's formatted text and each stored scheduledDateTime are both split on
                // spaces and compared at this token: token 2 when isDateNextNotification() is
                // true, else token 1.
                true -> 2
                false -> 1
            }
            val defaultSaturdayDate = DateFormatter.format(LocalDateTime.now()).split(' ').getOrNull(dateIndex)

            // Loads every daily entry from the crossing store and keys it by the type fromString
            // finds for its name, which may be null. Entries with the same key keep only the last
            // one. Blank schedules are dropped, and only entries whose date token equals today's
            // remain.
            val notifications = NotificationSchedule.dailySchedule().map {
                crossingStore.loadNotification(it)
            }.associateBy {
                NotificationUtils.fromString(it.name)
            }.filterValues {
                it.scheduledDateTime.isNullOrBlank().not()
            }.filter {
                it.value.scheduledDateTime?.split(' ')?.getOrNull(dateIndex) == defaultSaturdayDate
            }

            notifications.forEach {
                val baseNotification = it.key
                baseNotification?.let {
                    NotificationUtils.buildNotification(
                        baseNotification,
                        cancelCrossingNotifications.provideChannelConfig,
                        false,
                        false,
                        null
                    )
                    // Each crossing entry with a known type is built with no schedule and logged
                    // as skipped; a null key is passed over.
                    cancelCrossingNotifications.logger.logSkipped(baseNotification)
                }
            }


            val schedule = rescheduleSaturdayNotification.notificationStore
            val nextDate = schedule.isDateNextNotification()

            /**
             * SaturdayReminder starts over from the first weekly notification,
             * any other one continues with the notifications after it
             */
            val weeklyScheduleToIterate = if (notificationId is SaturdayReminder) {
                NotificationSchedule.weekSchedule()
            } else {
                val weekSchedule = NotificationSchedule.weekSchedule()
                val start = weekSchedule.indexOf(notificationId) + 1
                // Rotates the weekly list so it starts after the type that fired. For [A, B, C, D]
                // and B, start is 2, giving [C, D, A, B], so B comes last. A type not in the list
                // gives indexOf -1, start 0 and the list unchanged.
                weekSchedule.subList(start, weekSchedule.size) + weekSchedule.subList(0, start)
            }

            weeklyScheduleToIterate
                .forEachIndexed { index, baseNotification ->
                    val zonedDateTimeToSchedule = if (nextDate) {
                        /**
                         * Three minutes apart from each other
                         */
                        val minutes = 3L
                        // With nextDate, entry i fires (i + 1) * 3 minutes from now, so [C, D, A,
                        // B] fire at 3, 6, 9 and 12 minutes. Otherwise entry i fires at 12:30 on
                        // the Saturday after today plus i weeks. next() never returns today, even
                        // on a Saturday.
                        LocalDateTime.now().plus(
                            ((index + 1) * minutes).toLong(), ChronoUnit.MINUTES
                        )
                    } else {
                        /**
                         * One notification per week, on Saturdays at 12:30
                         */
                        LocalDateTime.now()
                            .with(
                                TemporalAdjusters.next(DayOfWeek.SATURDAY)
                            ).withHour(12).withMinute(30).withSecond(0).withNano(0)
                            .plus(index.toLong(), ChronoUnit.WEEKS)
                    }
                    NotificationUtils.buildNotification(
                        baseNotification,
                        rescheduleSaturdayNotification.provideChannelConfig,
                        nextDate,
                        true,
                        zonedDateTimeToSchedule
                    ).also { notification ->
                        if (baseNotification == notificationId) {
                            // Only the type that fired goes to the scheduler, while every entry,
                            // this one included, is registered with the reschedule store.
                            rescheduleSaturdayNotification.notificationScheduler.scheduleNotification(notification)
                        }
                        schedule.registerHolder(notification)
                    }
                }
            return
        }

        /**
         * Show only if no weekly notification is scheduled for the same date
         */
        if (notificationId is WeekdayFollowUp) {
            // Reads the weekly entries from the allow-to-play store and compares their date token
            // with today's, chosen the same way as in the Saturday step.
            val schedule = isNotificationAllowToPlay.notificationStore
            // Which part of the formatted date-time is compared
            val dateIndex = when (schedule.isDateNextNotification()) {
                true -> 2
                false -> 1
            }
            val defaultSaturdayDate = DateFormatter.format(LocalDateTime.now()).split(' ').getOrNull(dateIndex)

            val notifications = NotificationSchedule.weekSchedule().map {
                schedule.loadNotification(it)
            }.filter {
                it.scheduledDateTime.isNullOrBlank().not()
            }.also {
                it.map {
                    it.scheduledDateTime?.split(' ')?.getOrNull(dateIndex) == defaultSaturdayDate
                }.any { it }.also {
                    // any() is true when at least one weekly entry shares today's token; an empty
                    // list gives false. also() returns its receiver, so the next block sees the
                    // same Boolean.
                    if (it) {
                        isNotificationAllowToPlay.logger.logSkipped(notificationId)
                    }
                }.also {
                    /**
                     * If not a schedule day, show notification and then save the shown state
                     */
                    if (it.not()) {
                        // This runs only when the skip branch above did not, so a skipped
                        // follow-up stays enabled.
                        reminderNotifier.show()
                        disableNotification.disableNotification(notificationId)
                    }
                }
            }
        } else {
            // Every type that is neither a Saturday one nor WeekdayFollowUp is shown and then
            // disabled right after.
            reminderNotifier.show()
            disableNotification.disableNotification(notificationId)
        }
}
