/*
 * Runs RescheduleSaturdayNotificationUseCaseImpl on the test application's WorkManager with an
 * in-memory repository and log use case, then checks the order and weekly dates it stores, what it
 * logs and the work it enqueues. The fakes only record calls: each stored info is appended, each
 * logged name kept and each finish counted. A second run after clearing the record checks that the
 * cycle restarts after the last Saturday.
 */
package com.miletia.notifications

import androidx.work.WorkManager
import com.miletia.notifications.core.utils.TimeUtils
import com.miletia.notifications.core.utils.TimeUtils.toSimpleTimeString
import com.miletia.notifications.data.usecases.RescheduleSaturdayNotificationUseCaseImpl
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import com.miletia.notifications.domain.usecases.LogScheduleNotificationUseCase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class SaturdayReschedulingTest {
    private lateinit var workManager: WorkManager
    private val stored = mutableListOf<ScheduledNotificationInfo>()
    private val logged = mutableListOf<String>()
    private var finished = 0

    /**
     * setNotificationInfo appends, so stored keeps the order of the calls that the assertions
     * compare; getNotificationInfo gives the latest entry for the name, or a fresh info when there
     * is none.
     */
    private val repository = object : NotificationRepository {
        override fun isNotificationsInFastMode() = false
        override fun setNotificationInfo(scheduledNotificationInfo: ScheduledNotificationInfo) { stored += scheduledNotificationInfo }
        override fun allNotificationsInfo() = stored.toList()
        override fun getNotificationInfo(notification: Notification) =
            stored.lastOrNull { it.notificationName == notification.name } ?: ScheduledNotificationInfo(notification.name)
        override fun finish() { finished++ }
    }

    private val log = object : LogScheduleNotificationUseCase {
        override fun invoke(notificationInfo: ScheduledNotificationInfo) { logged += notificationInfo.notificationName }
    }

    @Before
    fun setUp() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // The application (a Configuration.Provider) gives WorkManager its configuration.
        workManager = WorkManager.getInstance(context)
    }

    @Test
    fun tappedSaturdayNotificationGoesLastAndTheOthersFollowWeekByWeek() {
        val saturdays = Notification.saturdayNotifications
        RescheduleSaturdayNotificationUseCaseImpl(workManager, repository, log)(Notification.Saturday2Notification)

        // the one after today's comes first, today's comes last, one a week from the next Saturday 12:30
        val expectedOrder = saturdays.drop(2) + saturdays.take(2)
        // drop(2) + take(2) rotates the list by two: for a list A, B, C, D the expected order is
        // C, D, A, B.
        assertEquals(expectedOrder.map { it.name }, stored.map { it.notificationName })
        val first = TimeUtils.getNextSaturday1230()
        // Entry i is due i weeks after the next Saturday 12:30, in the string form the repository
        // stores, so entry 0 is that Saturday and entry 1 the one after.
        assertEquals(
            expectedOrder.indices.map { first.plus(it.toLong(), ChronoUnit.WEEKS).toSimpleTimeString() },
            stored.map { it.scheduledDateTime }
        )
        // Only the tapped notification is logged, and the repository's finish runs once per
        // reschedule.
        assertEquals(listOf(Notification.Saturday2Notification.name), logged)
        assertEquals(1, finished)
        // each one is armed by its own work, found by the notification's name
        val work = workManager.getWorkInfosByTag(Notification.Saturday3Notification.name).get()
        // Exactly one work carries that name as a tag.
        assertEquals(1, work.size)

        // after the last Saturday the cycle starts again in its own order
        stored.clear()
        // stored was cleared, so only this run's entries are compared.
        RescheduleSaturdayNotificationUseCaseImpl(workManager, repository, log)(Notification.Saturday8Notification)
        assertEquals(Notification.saturdayNotifications.map { it.name }, stored.map { it.notificationName })
    }
}
