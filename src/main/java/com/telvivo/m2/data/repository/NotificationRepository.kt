package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.NotificationData
import kotlinx.coroutines.flow.Flow

/**
 * The notifications shown to the user and the id of the last one clicked, kept in the user
 * preferences.
 */
interface NotificationRepository {
    suspend fun saveNotificationItem(data: NotificationData)

    val notificationListFlow: Flow<List<NotificationData>>

    suspend fun setLastClickedNotificationID(notificationID: Int)

    val lastClickedNotificationIdFlow: Flow<Int>
}
