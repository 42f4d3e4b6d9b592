/*
 * Listener with a timeout whose cancellation paths, onCancel and by default reset, both route to
 * cancel.
 */
package unnamed

interface TimedInputListener : ListenerBase {
    fun getTimeoutMillis(): Long = TimeoutDefaults.DEFAULT
    fun cancel()
    override fun onCancel() { cancel() }
    fun isRepeating(): Boolean = false
    fun reset() { cancel() }
    fun onAttach() {}
    fun dispatch(event: MotionEventSnapshot, value: ChannelLock, time: Long)
}
