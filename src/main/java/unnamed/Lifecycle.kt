/*
 * Callback interface whose hooks all default to doing nothing; onEvent returns Unit.
 */
package unnamed

interface Lifecycle {
    fun start() {}

    fun onResume() {}

    fun onPause() {}

    fun onEvent(event: EventPayload): Any = Unit

}
