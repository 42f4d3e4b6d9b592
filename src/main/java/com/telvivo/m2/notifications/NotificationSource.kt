/*
 * Holds a fixed notification catalogue as two lists: delayed NotificationItem entries with images
 * and delays, and text-only SaturdayNotificationItem entries. Both lists are exposed through
 * companion getters, so each read builds a new list of new data-class instances. Two reads compare
 * equal by content but are never the same objects. Every entry leaves minimalVersionForNotify at
 * its default of 0. The two lists use overlapping ID values, so an ID alone does not say which
 * list an entry came from.
 */
package com.telvivo.m2.notifications

import com.telvivo.m2.R

class NotificationSource {
    companion object {
        /**
         * Delayed entries with IDs 1 to 6, then 8 and 9. Each sets only one delay unit, so that
         * unit alone is the whole delay: entry 2 gives 0 days + 3 hours + 0 minutes, which is 180
         * minutes, and entry 9 gives 90 days. Entries 1 and 6 share the shortest delay of 40
         * minutes. Only entries 1, 2 and 6 set showOnSaturday to true; the rest keep the default
         * false. Titles, bodies and images are all resource IDs resolved through R, so the list
         * itself holds no text or bitmaps.
         */
        val defaultNotifications get() = listOf(
            NotificationItem(
                notificationID = 1,
                notificationTitleText = R.string.notification_splashscreen_title_c01,
                notificationBodyText = R.string.notification_splashscreen_body_c01,
                notificationLargeIconImage = R.drawable.notification_icon_large_01,
                notificationExtendedImage = R.drawable.notification_ext_01,
                notificationDelayMinutes = 40L,
                showOnSaturday = true
            ),
            NotificationItem(
                notificationID = 2,
                notificationTitleText = R.string.notification_splashscreen_title_c02,
                notificationBodyText = R.string.notification_splashscreen_body_c02,
                notificationDelayHours = 3L,
                notificationLargeIconImage = R.drawable.notification_icon_large_02,
                notificationExtendedImage = R.drawable.notification_ext_02,
                showOnSaturday = true
            ),
            NotificationItem(
                notificationID = 3,
                notificationTitleText = R.string.notification_splashscreen_title_c03,
                notificationBodyText = R.string.notification_splashscreen_body_c03,
                notificationDelayDays = 3L,
                notificationLargeIconImage = R.drawable.notification_icon_large_03,
                notificationExtendedImage = R.drawable.notification_ext_03
            ),
            NotificationItem(
                notificationID = 4,
                notificationTitleText = R.string.notification_splashscreen_title_c04,
                notificationBodyText = R.string.notification_splashscreen_body_c04,
                notificationDelayDays = 7L,
                notificationLargeIconImage = R.drawable.notification_icon_large_04,
                notificationExtendedImage = R.drawable.notification_ext_04
            ),
            NotificationItem(
                notificationID = 5,
                notificationTitleText = R.string.notification_splashscreen_title_c05,
                notificationBodyText = R.string.notification_splashscreen_body_c05,
                notificationDelayDays = 14L,
                notificationLargeIconImage = R.drawable.notification_icon_large_05,
                notificationExtendedImage = R.drawable.notification_ext_05
            ),
            NotificationItem(
                notificationID = 6,
                notificationTitleText = R.string.notification_splashscreen_title_c06,
                notificationBodyText = R.string.notification_splashscreen_body_c06,
                notificationLargeIconImage = R.drawable.notification_icon_large_06,
                notificationExtendedImage = R.drawable.notification_ext_06,
                notificationDelayMinutes = 40L,
                showOnSaturday = true
            ),
            NotificationItem(
                notificationID = 8,
                notificationTitleText = R.string.notification_splashscreen_title_c08,
                notificationBodyText = R.string.notification_splashscreen_body_c08,
                notificationDelayDays = 30L,
                notificationLargeIconImage = R.drawable.notification_icon_large_08,
                notificationExtendedImage = R.drawable.notification_ext_08
            ),
            NotificationItem(
                notificationID = 9,
                notificationTitleText = R.string.notification_splashscreen_title_c09,
                notificationBodyText = R.string.notification_splashscreen_body_c09,
                notificationDelayDays = 90L,
                notificationLargeIconImage = R.drawable.notification_icon_large_09,
                notificationExtendedImage = R.drawable.notification_ext_09
            ),
        )

        /**
         * Saturday entries carry only title and body string resources, with no images or delay
         * fields. Their IDs run 0 to 7, one below the number in each resource name, so C01 has ID
         * 0 and C08 has ID 7. showOnSaturday and minimalVersionForNotify stay at the
         * SaturdayNotificationItem defaults of true and 0.
         */
        val saturdayNotificationItems get() = listOf(
            SaturdayNotificationItem(
                notificationID = 0,
                notificationTitleText = R.string.saturday_notification_title_C01,
                notificationBodyText = R.string.saturday_notification_body_C01
            ),
            SaturdayNotificationItem(
                notificationID = 1,
                notificationTitleText = R.string.saturday_notification_title_C02,
                notificationBodyText = R.string.saturday_notification_body_C02
            ),
            SaturdayNotificationItem(
                notificationID = 2,
                notificationTitleText = R.string.saturday_notification_title_C03,
                notificationBodyText = R.string.saturday_notification_body_C03
            ),
            SaturdayNotificationItem(
                notificationID = 3,
                notificationTitleText = R.string.saturday_notification_title_C04,
                notificationBodyText = R.string.saturday_notification_body_C04
            ),
            SaturdayNotificationItem(
                notificationID = 4,
                notificationTitleText = R.string.saturday_notification_title_C05,
                notificationBodyText = R.string.saturday_notification_body_C05
            ),
            SaturdayNotificationItem(
                notificationID = 5,
                notificationTitleText = R.string.saturday_notification_title_C06,
                notificationBodyText = R.string.saturday_notification_body_C06
            ),
            SaturdayNotificationItem(
                notificationID = 6,
                notificationTitleText = R.string.saturday_notification_title_C07,
                notificationBodyText = R.string.saturday_notification_body_C07
            ),
            SaturdayNotificationItem(
                notificationID = 7,
                notificationTitleText = R.string.saturday_notification_title_C08,
                notificationBodyText = R.string.saturday_notification_body_C08
            )
        )
    }
}
