/*
 * Acts as a destination plugin that queues each event into a DestinationHelper for storage and
 * upload. setup must run first: it keeps the IdentifyRequest used by later calls, starts a
 * SessionRecorder's write and upload loops on separate dispatchers, and registers an
 * IdentifyEventPlugin with the internal Logger6 timeline. Frames and images are queued and
 * returned unchanged, while execute returns null for every event.
 */
package unnamed

import kotlinx.coroutines.launch

class AmplitudePlugin : EventSink {

    private val type = PluginKind.Destination
    private val timeline = Logger6(2)
    /**
     * Set only by setup or setAmplitude; calling enqueue, flush or getAmplitude before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var amplitude: IdentifyRequest
    private lateinit var sessionRecorder: SessionRecorder
    private lateinit var destinationHelper: DestinationHelper

    val enabled: Boolean = true

    override fun setup(amplitude: IdentifyRequest) {
        setAmplitude(amplitude)
        timeline.amplitude = amplitude

        val recorder = SessionRecorder(amplitude)
        sessionRecorder = recorder
        recorder.running = true
        val scope = recorder.scope
        val owner = recorder.amplitude
        scope.launch(owner.eventDispatcher) { recorder.processWrites() }
        scope.launch(owner.networkDispatcher) { recorder.processUploads() }

        destinationHelper =
            DestinationHelper(
                amplitude.storage(),
                amplitude,
                amplitude.logger(),
                amplitude.configuration,
                this,
            )

        val identityPlugin = IdentifyEventPlugin()
        // fails fast if amplitude is not set
        getAmplitude()
        identityPlugin.setup(timeline.requireAmplitude())
        // A timeline without a group for this type leaves the identity plugin set up but
        // unregistered.
        val group = timeline.plugins[identityPlugin.getType()]
        if (group != null) {
            group.items.add(identityPlugin)
        }
    }

    override fun transformFrame(event: WriteQueueEvent): WriteQueueEvent? {
        enqueue(event)
        return event
    }

    override fun transformImage(image: ub8): ub8? {
        enqueue(image)
        return image
    }

    override fun setAmplitude(amplitude: IdentifyRequest) {
        this.amplitude = amplitude
    }

    override fun execute(event: WriteQueueEvent): WriteQueueEvent? = null

    fun enqueue(event: WriteQueueEvent) {
        // One id is enough to keep an event; put runs later on the event dispatcher, so enqueue
        // returns before the event is stored.
        if (event.userId == null && event.deviceId == null) {
            getAmplitude().logger().warn(
                "Event is invalid for missing information like userId and deviceId. Dropping event: " + event.eventType()
            )
            return
        }
        getAmplitude().scope.launch(getAmplitude().eventDispatcher) {
            destinationHelper.put(event)
        }
    }

    override fun flush() {
        getAmplitude().scope.launch(getAmplitude().eventDispatcher) {
            destinationHelper.flush(true)
        }
    }

    fun getAmplitude(): IdentifyRequest = amplitude

    override fun getType(): PluginKind = type
}
