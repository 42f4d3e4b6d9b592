/*
 * Listener with a single callback that receives a Long timestamp.
 */
package unnamed

interface TimestampListener : ListenerBase {
    fun onTimestamp(timestamp: Long)
}
