/*
 * Listener that adds a dismissal callback to ListenerBase.
 */
package unnamed

interface EditorToolListener : ListenerBase {
    fun onDismiss()
}
