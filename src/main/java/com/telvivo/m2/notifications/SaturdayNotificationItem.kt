/*
 * A text-only notification: title and body string resources, shown on Saturday by default.
 */
package com.telvivo.m2.notifications

data class SaturdayNotificationItem(
    override val notificationID: Int,
    val notificationTitleText: Int,
    val notificationBodyText: Int,
    override val minimalVersionForNotify: Int = 0,
    override val showOnSaturday:Boolean = true
    ): NotificationBase()
