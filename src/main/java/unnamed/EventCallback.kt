/*
 * Single-method callback that receives an event target with its payload.
 */
package unnamed

interface EventCallback {
    fun handle(target: EventTarget, payload: EventPayload)
}
