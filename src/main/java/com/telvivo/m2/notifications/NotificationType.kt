package com.telvivo.m2.notifications

/**
 * The local pushes a PushNotificationManager mask selects: bit n of the mask is entries[n], whose
 * notificationID is the id of its item in NotificationSource (7 is the Saturday rotation).
 */
enum class NotificationType(val notificationID: Int) {
    AFTER_40_MINUTES(1),
    AFTER_3_HOURS(2),
    AFTER_3_DAYS(3),
    AFTER_7_DAYS(4),
    AFTER_14_DAYS(5),
    AFTER_40_MINUTES_SECOND(6),
    SATURDAY(7),
    AFTER_30_DAYS(8),
    AFTER_90_DAYS(9),
}
