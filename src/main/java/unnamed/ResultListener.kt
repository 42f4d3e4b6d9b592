/*
 * Listener with an optional no-op reset hook and a required selection callback.
 */
package unnamed

interface ResultListener : ListenerBase {
    fun onReset() {}

    fun onSelected(event: SelectionEvent)
}
