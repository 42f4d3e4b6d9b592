/*
 * Defines a fixed catalogue of named rewake notifications, each a singleton that carries a name, a
 * minimum version and two delays in milliseconds: a regular delay and a much shorter fast delay.
 * Two marker interfaces sort the objects into simple rewakes and weekly Saturday ones. The
 * companion builds the full catalogue and derives each group by filtering it with type checks.
 * Because the class is sealed, a `when` over Notification can be exhaustive.
 */
package com.miletia.notifications.domain.data

/**
 * minVersion defaults to 3022. Only RewakeAfter1month, RewakeAfter3month and Saturday5 to
 * Saturday8 override it, with 3037. Both offsets are plain millisecond counts.
 */
sealed class Notification(
    val name: String,
    internal val minVersion: Int = 3022,
    internal val regularTimeOffsetMillis: Long,
    internal val fastTimeOffsetMillis: Long,
) {

    /**
     * 2400000 ms is 40 minutes and 60000 ms is one minute. Both 40-minute entries share the
     * regular offset and differ only in name and fast offset (60000 against 90000).
     */
    data object RewakeAfter40minAfterWT : Notification(
        name = "rewake40minAfterWT",
        regularTimeOffsetMillis = 2400000,
        fastTimeOffsetMillis = 60000,
    )

    data object RewakeAfter40minWithoutSharing : Notification(
        name = "rewake40minWithoutSharing",
        regularTimeOffsetMillis = 2400000,
        fastTimeOffsetMillis = 90000,
    )

    /**
     * The simple rewakes have regular offsets of 3 hours, 3 days, 7 days, 14 days, 30 days
     * (2592000000) and 90 days (7776000000). The last two exceed the Int range, so they fit only
     * because the parameter is a Long.
     */
    data object RewakeAfter3hour : Notification(
        name = "rewake3h",
        regularTimeOffsetMillis = 10800000,
        fastTimeOffsetMillis = 120000,
    ), SimpleRewakeNotification

    data object RewakeAfter3day : Notification(
        name = "rewake3d",
        regularTimeOffsetMillis = 259200000,
        fastTimeOffsetMillis = 240000,
    ), SimpleRewakeNotification

    data object RewakeAfter7days : Notification(
        name = "rewake7d",
        regularTimeOffsetMillis = 604800000,
        fastTimeOffsetMillis = 300000,
    ), SimpleRewakeNotification

    data object RewakeAfter14days : Notification(
        name = "rewake14d",
        regularTimeOffsetMillis = 1209600000,
        fastTimeOffsetMillis = 600000,
    ), SimpleRewakeNotification

    data object RewakeAfter1month : Notification(
        name = "rewake1mo",
        minVersion = 3037,
        regularTimeOffsetMillis = 2592000000,
        fastTimeOffsetMillis = 780000,
    ), SimpleRewakeNotification

    data object RewakeAfter3month : Notification(
        name = "rewake3mo",
        minVersion = 3037,
        regularTimeOffsetMillis = 7776000000,
        fastTimeOffsetMillis = 2280000,
    ), SimpleRewakeNotification

    /**
     * The Saturday regular offsets step by one week, from 0 through 604800000 (7 days) up to
     * 4233600000 (49 days) for the eighth. Their fast offsets step by 180000 ms (3 minutes), from
     * 3 to 24 minutes.
     */
    data object Saturday1Notification : Notification(
        name = "rewakeSaturday1",
        regularTimeOffsetMillis = 0,
        fastTimeOffsetMillis = 180000,
    ), SaturdayNotification

    data object Saturday2Notification : Notification(
        name = "rewakeSaturday2",
        regularTimeOffsetMillis = 604800000,
        fastTimeOffsetMillis = 360000,
    ), SaturdayNotification

    data object Saturday3Notification : Notification(
        name = "rewakeSaturday3",
        regularTimeOffsetMillis = 1209600000,
        fastTimeOffsetMillis = 540000,
    ), SaturdayNotification

    data object Saturday4Notification : Notification(
        name = "rewakeSaturday4",
        regularTimeOffsetMillis = 1814400000,
        fastTimeOffsetMillis = 720000,
    ), SaturdayNotification

    data object Saturday5Notification : Notification(
        name = "rewakeSaturday5",
        minVersion = 3037,
        regularTimeOffsetMillis = 2419200000,
        fastTimeOffsetMillis = 900000,
    ), SaturdayNotification

    data object Saturday6Notification : Notification(
        name = "rewakeSaturday6",
        minVersion = 3037,
        regularTimeOffsetMillis = 3024000000,
        fastTimeOffsetMillis = 1080000,
    ), SaturdayNotification

    data object Saturday7Notification : Notification(
        name = "rewakeSaturday7",
        minVersion = 3037,
        regularTimeOffsetMillis = 3628800000,
        fastTimeOffsetMillis = 1260000,
    ), SaturdayNotification

    data object Saturday8Notification : Notification(
        name = "rewakeSaturday8",
        minVersion = 3037,
        regularTimeOffsetMillis = 4233600000,
        fastTimeOffsetMillis = 1440000,
    ), SaturdayNotification

    /**
     * Neither marker interface has members. Group membership is decided only by the `is` checks in
     * the companion.
     */
    interface SimpleRewakeNotification
    interface SaturdayNotification

    companion object {

        /**
         * The getter builds a new list on every access. The filtered groups below keep this order.
         */
        val allNotifications: List<Notification>
            get() = listOf(
                RewakeAfter40minAfterWT,
                RewakeAfter40minWithoutSharing,
                RewakeAfter3hour,
                RewakeAfter3day,
                RewakeAfter7days,
                RewakeAfter14days,
                RewakeAfter1month,
                RewakeAfter3month,
                Saturday1Notification,
                Saturday2Notification,
                Saturday3Notification,
                Saturday4Notification,
                Saturday5Notification,
                Saturday6Notification,
                Saturday7Notification,
                Saturday8Notification,
            ).distinct()

        /**
         * The result is in Saturday1 to Saturday8 order, because filter keeps the catalogue order.
         */
        val saturdayNotifications: List<Notification>
            get() = allNotifications
                .filter { it is SaturdayNotification }
                .distinct()

        /**
         * This holds the six entries from RewakeAfter3hour through RewakeAfter3month; the two
         * 40-minute entries belong to neither group.
         */
        val simpleRewakeNotifications: List<Notification>
            get() = allNotifications
                .filter { it is SimpleRewakeNotification }
                .distinct()

        const val FAST_OFFSET_BETWEEN_SATURDAY_NOTIFICATIONS = 3L
    }
}
