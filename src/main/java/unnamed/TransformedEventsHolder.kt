/*
 * Shared static state for sending events; transformedEvents throws if read before assignment, and
 * status codes are grouped into success and retry sets.
 */
package unnamed

abstract class TransformedEventsHolder {
    companion object {
        @JvmStatic
        lateinit var transformedEvents: List<EventData>

        @JvmStatic
        var eventSink: EventSinkV3? = null

        var pendingEventCount = 0
        @JvmStatic
        val successStatusCodes = hashSetOf(200, 202)
        @JvmStatic
        val retryStatusCodes = hashSetOf(503, 504, 429)
    }
}
