/*
 * Declares one accessor that returns the current consent event.
 */
package unnamed

interface CurrentEventSource {
    fun current(): ConsentEvent
}
