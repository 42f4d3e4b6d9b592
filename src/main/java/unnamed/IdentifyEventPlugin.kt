/*
 * Copies identify events into a bridge shared by every plugin with the same instance name.
 * bindEventBridge must run first, because it sets eventBridge. After that, identify queues a
 * BridgeEvent into the bridge's IDENTIFY channel for each payload that carries user traits, and
 * passes every payload on unchanged.
 */
package unnamed

class IdentifyEventPlugin : EventPlugin {

    /**
     * Set only by bindEventBridge; reading it earlier, as identify does when traits are present,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var eventBridge: EventBridge

    override fun bindEventBridge(client: IdentifyRequest) {
        val instanceName = client.configuration.instanceName
        // One connector per instance name, created on first use
        val connector = synchronized(BridgeConnector.lock) {
            BridgeConnector.instances.getOrPut(instanceName) { BridgeConnector() }
        }
        eventBridge = connector.eventBridge
    }

    override fun unbind(client: IdentifyRequest) {
    }

    override fun identify(payload: WriteQueueEvent): WriteQueueEvent {
        // Payloads without user traits are returned without being queued.
        if (payload.userTraits != null) {
            val eventProperties = BridgeEvent(
                payload.eventName(),
                payload.properties?.toMap(),
                payload.userTraits?.toMap(),
                payload.companyTraits?.toMap(),
                payload.externalIds?.toMap()
            )
            // The channel map and each channel's queue have separate locks, so creating a channel
            // and enqueueing into it are guarded independently.
            val channel = synchronized(eventBridge.lock) {
                eventBridge.channels.getOrPut(BridgeEventType.IDENTIFY) { EventChannel() }
            }
            synchronized(channel.lock) {
                channel.queue.offer(eventProperties)
            }
        }

        return payload
    }

    override fun getType(): PluginType {
        return PluginType.Before
    }
}
