/*
 * Finds a notification's record by ID; the first match wins, and a missing ID gives a shown count
 * of 0.
 */
package com.telvivo.m2.core_common.model

fun Iterable<NotificationData>.getNotificationById(notificationId: Int): NotificationData {
    return this.find {
        it.notificationID == notificationId
    } ?: NotificationData(notificationId, 0)
}
