/*
 * Forwards analytics events and user properties to one of two backends chosen by the constructor.
 * Mode 0 uses an AmplitudeClient built in init, and mode 1 uses a FirebaseAnalytics instance
 * shared through AnalyticsHolder. In mode 0, init must run before the other calls, because
 * delegate stays null until then and the casts throw.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsSink : SdkInitializer {
    val mode: Int
    var delegate: Any? = null
    var userId: String? = null

    constructor() { mode = 0; }
    constructor(userId: String) {
        mode = 1
        this.userId = userId
        // Double-checked locking makes every mode-1 sink reuse one FirebaseAnalytics instance; the
        // second null check stops a thread that waited on the lock from creating another.
        if (AnalyticsHolder.instance == null) {
            synchronized(AnalyticsHolder.lock) {
                if (AnalyticsHolder.instance == null) {
                    val app = DefaultApp.getInstance()
                    app.ensureActive()
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.context)
                }
            }
        }
        delegate = AnalyticsHolder.instance
    }

    override fun setCallback(event: EventAction) {
        // Mode 0 passes event.properties unchanged to track; other modes turn each value into a
        // string in a Bundle and send null when there are no properties.
        when (mode) {
            0 -> (delegate as AmplitudeClient? ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")).track(event.name, event.properties)
            else -> {
                (delegate as FirebaseAnalytics).a.zzh(event.name, Bundle().apply { event.properties.entries.forEach { (k, v) -> putString(k, v.toString()) } }.takeIf { !it.isEmpty })
            }
        }
    }

    override fun setPlacementIds(properties: Set<UserProperty>) {
        when (mode) {
            0 -> {
                // Collects $set operations under r's lock. Empty keys, keys already used and any
                // set that follows a $clearAll entry are logged and skipped, so a repeated key
                // keeps its first value.
                val r = NotificationPlayGate(2)
                properties.forEach { property -> synchronized(r) {
                    if (property.key.isEmpty()) {
                        DefaultLogger.instance.log(LogLevel.WARN, "Attempting to perform operation \$set with a null or empty string property, ignoring")
                    } else if (r.operations.containsKey("\$clearAll")) {
                        DefaultLogger.instance.log(LogLevel.WARN, "This Identify already contains a \$clearAll operation, ignoring operation %s")
                    } else if (r.propertyKeys.contains(property.key)) {
                        DefaultLogger.instance.log(LogLevel.WARN, "Already used property ${property.key} in previous operation, ignoring operation \$set")
                    } else {
                        (r.operations.getOrPut("\$set") { mutableMapOf<String, Any>() } as MutableMap<String, Any>)[property.key] = property.value
                        r.propertyKeys.add(property.key)
                    }
                }}
                (delegate as AmplitudeClient? ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")).identify(IdentifyEvent().apply {
                    // Sends a copy of the operations map, taken under the same lock.
                    userProperties = synchronized(r) { CollectionUtils.copyMap(r.operations) }
                })
            }
            else -> properties.forEach { property -> (delegate as FirebaseAnalytics).a.zzk(null, property.key, property.value.toString(), false) }
        }
    }

    override fun init(context: Context) {
        when (mode) {
            // userId is passed even when null, as it is after the no-arg constructor; under the
            // container lock, this updates and commits a pending state or else replaces front.
            0 -> delegate = AmplitudeClient(AmplitudeConfig(context)).also { instance -> userId.let { id -> instance.identityContainer.run {
                synchronized(lock) {
                    source.setUserId(id)
                    pending?.let {
                        val state = it.state
                        state.userId = id
                        state.commit()
                        Unit
                    } ?: run { front = UserIdentity(id) }
                }
            }}}
            else -> (delegate as FirebaseAnalytics).a.zzo(userId).also { (delegate as FirebaseAnalytics).a.zzq(true) }
        }
    }
}
