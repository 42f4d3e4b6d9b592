/*
 * Pairs a notification name with an optional schedule string and enabled flag.
 */
package com.miletia.notifications.domain.data

data class ScheduledNotificationInfo(
    val notificationName: String,
    val scheduledDateTime: String? = null,
    val enable: Boolean? = null,
)
