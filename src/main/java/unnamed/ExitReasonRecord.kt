/*
 * Data class holding one exit record: reason code, name, optional description, time and memory
 * figures.
 */
package unnamed

data class ExitReasonRecord(
    val reason: Int,
    val reasonName: String,
    val description: String?,
    val timestamp: Long,
    val pss: Long,
    val rss: Long,
    val importance: Int,
)
