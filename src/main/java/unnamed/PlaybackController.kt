/*
 * Contract for a releasable player that takes a SessionDetails listener and reports readiness.
 */
package unnamed

interface PlaybackController {
    fun release()
    fun setListener(listener: SessionDetails)
    fun isReady(): Boolean
}
