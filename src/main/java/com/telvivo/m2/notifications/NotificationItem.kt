/*
 * Describes one delayed notification by string and drawable resource IDs, with a delay split into
 * days, hours and minutes, each zero by default.
 */
package com.telvivo.m2.notifications

data class NotificationItem(
    override val notificationID: Int,
    val notificationTitleText: Int,
    val notificationBodyText: Int,
    val notificationDelayDays: Long = 0L,
    val notificationDelayHours: Long = 0L,
    val notificationDelayMinutes: Long = 0L,
    val notificationLargeIconImage: Int,
    val notificationExtendedImage: Int,
    override val minimalVersionForNotify: Int = 0,
    override val showOnSaturday: Boolean = false,
) : NotificationBase()
