/*
 * Keeps in-memory StateFlow copies of the stored notification times, enable flags and fast-mode
 * flag, so that reads are answered synchronously from them. Construction blocks to read the first
 * stored value. A collector launched in the module scope then replaces all three states on each
 * emission. Writes go to the data repository on the IO dispatcher and reach the states only when
 * the stream emits again. After finish cancels the collector, the states keep their last values.
 */
package com.miletia.notifications.data

import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.core.utils.NotificationsUtils
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.data.Notification
import com.miletia.notifications.domain.data.ScheduledNotificationInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.telvivo.m2.data.repository.UserDataRepositoryImpl
import kotlinx.coroutines.Dispatchers

internal class NotificationRepositoryImpl(
    private val dataRepository: UserDataRepositoryImpl,
) : NotificationRepository {

    // The stored data is read once here, so the answers given before the collector's first emission hold it.
    private val storedData = runBlocking { dataRepository.userDataStream.first() }
    val scheduledTimesState = MutableStateFlow<Map<String, String?>>(storedData.notificationsAppearingTimes)
    val notificationsEnableState = MutableStateFlow<Map<String, Boolean?>>(storedData.notificationsEnable)
    val notificationsUsingFastModeState = MutableStateFlow(storedData.useFastNotifications)

    private var dataRepositoryObserveJob: Job

    /**
     * A notification with no enable entry counts as enabled, while a missing time stays null.
     */
    override fun getNotificationInfo(notification: Notification) =
        ScheduledNotificationInfo(
            notification.name,
            scheduledTimesState.value[notification.name],
            notificationsEnableState.value[notification.name] ?: true
        )

    /**
     * The write is asynchronous, so getNotificationInfo can still return the old values right
     * after this call, until the stream re-emits.
     */
    override fun setNotificationInfo(scheduledNotificationInfo: ScheduledNotificationInfo) {
        // If the name does not map to a Notification, nothing is written.
        NotificationsUtils.toNotification(scheduledNotificationInfo.notificationName)?.let { notification ->
            NotificationsModule.scope.launch {
                withContext(Dispatchers.IO) {
                    // Null fields are skipped, so a null time or flag leaves the stored value as
                    // it was rather than clearing it.
                    scheduledNotificationInfo.scheduledDateTime?.let { dataRepository.setNotificationAppearingTime(notification.name, it) }
                    scheduledNotificationInfo.enable?.let { dataRepository.setNotificationEnable(notification.name, it) }
                }
            }
        }
    }

    override fun allNotificationsInfo() =
        Notification.allNotifications.map { getNotificationInfo(it) }

    override fun isNotificationsInFastMode() =
        notificationsUsingFastModeState.value

    override fun finish() {
        dataRepositoryObserveJob.cancel()
    }

    /**
     * Placed after the state declarations so they exist before the collector runs. Until its first
     * emission, the states hold the data read at construction.
     */
    init {
        dataRepositoryObserveJob = NotificationsModule.scope.launch {
            // collectLatest would cancel an unfinished block when newer data arrives, but the
            // updates never suspend, so each emission is applied to all three states.
            dataRepository.userDataStream.collectLatest { data ->
                scheduledTimesState.update { _ -> data.notificationsAppearingTimes }
                notificationsEnableState.update { _ -> data.notificationsEnable }
                notificationsUsingFastModeState.update { _ -> data.useFastNotifications }
            }
        }
    }
}
