/*
 * Receives zoom target attach, detach and events; only isReady and setEnabled need implementing.
 */
package unnamed

interface ZoomCallback {

    val isReady: Boolean

    fun onAttach(target: ZoomTarget) {}

    fun onDetach(target: ZoomTarget) {}

    fun onEvent(event: ZoomEvent) {}

    fun setEnabled(enabled: Boolean)
}
