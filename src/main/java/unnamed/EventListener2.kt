/*
 * Single-method listener that receives EventData values through onEvent.
 */
package unnamed

interface EventListener2 {

    fun onEvent(event: EventData)

}
