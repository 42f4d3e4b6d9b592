/*
 * Data record naming a notification, with optional schedule text and an optional enabled flag.
 */
package unnamed

data class ScheduledNotificationInfo(
    val notificationName: String,
    val scheduledDateTime: String?,
    val enable: Boolean?,
)
