/*
 * Common contract for notification entries: an ID, a minimum version, and Saturday eligibility.
 */
package com.telvivo.m2.notifications

sealed class NotificationBase(
) {
    abstract val notificationID: Int
    abstract val minimalVersionForNotify: Int
    abstract val showOnSaturday: Boolean
}
