/*
 * Builds AdMob ad requests for a placement and hands them to a subclass's loadAd, or keeps a
 * Boolean state under a lock and posts each change to listeners through a task executor's main
 * executor. Every later cast depends on the constructor used: the first leaves params an
 * AdPlacementRequest and listeners a SignalListenerHolder, while the second stores a TaskExecutor
 * in params, a fresh lock object and a LinkedHashSet of listeners. Subclasses supply the intent
 * filter, intent handling, the enabled check and the actual loading.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

// One class serves two roles, picked by the constructor: ad signal requests
// and broadcast-backed state tracking with listeners.
abstract class AdSignalReceiver : AdSignalSource {

    /**
     * A value of 1 selects the built-in AdRequest path in requestAd; any other value, including
     * the 0 set by the executor constructor, builds the request through the AdRequestFactory held
     * in state.
     */
    val kind: Int
    val params: Any?
    val context: Context
    var lock: Any? = null
    var listeners: Any? = null
    val handler: Any?
    var state: Any? = null

    /**
     * Ad-request role. Lock stays null here, so setState fails on lock!! for objects built this
     * way. Listeners holds the listener that requestAd stores.
     */
    constructor(context: Context, request: AdPlacementRequest, state: Any?, callback: SignalCallback, kind: Int) {
        this.kind = kind
        this.context = context
        this.params = request
        this.state = state
        this.handler = callback
        this.listeners = SignalListenerHolder()
    }

    constructor(context: Context, taskExecutor: TaskExecutor) {
        this.kind = 0
        this.params = taskExecutor
        // Keeps the application context rather than the one passed in, so the object does not hold
        // on to a shorter-lived context such as an activity.
        this.context = context.applicationContext
        this.lock = Any()
        this.listeners = LinkedHashSet<Any?>()
        this.handler = com.facebook.internal.e(this, 4)
    }

    abstract fun createFilter(): IntentFilter

    /**
     * Both branches store the listener only when it is non-null, so passing null keeps whatever
     * listener was stored before; the listener is stored before loadAd starts.
     */
    open fun requestAd(listener: SignalListener?) {
        when (kind) {
            1 -> {
                val config = state as AdRequestConfig
                val adString = (params as AdPlacementRequest).adString
                val agentInfo = config.agentInfo
                val request: AdRequest
                // An empty adString builds the request without setAdString, and a non-empty one is
                // attached. Both set the request agent from the config and add the same
                // query_info_type extras for AdMobAdapter.
                if (adString.isEmpty()) {
                    val builder = AdRequest.Builder().setRequestAgent(agentInfo.requestAgent)
                    val bundle = Bundle()
                    bundle.putString("query_info_type", "requester_type_5")
                    request = builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
                } else {
                    val builder = AdRequest.Builder().setRequestAgent(agentInfo.requestAgent)
                    val bundle = Bundle()
                    bundle.putString("query_info_type", "requester_type_5")
                    request = builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                        .setAdString(adString).build()
                }
                if (listener != null) {
                    (listeners as SignalListenerHolder).listener = listener
                }
                loadAd(request)
            }

            else -> {
                // Here state must be an AdRequestFactory, which builds the request from the
                // placement's ad string alone.
                val adRequest = (state as AdRequestFactory).create((params as AdPlacementRequest).adString)
                if (listener != null) {
                    (listeners as SignalListenerHolder).listener = listener
                }
                loadAd(adRequest)
            }
        }
    }

    abstract fun loadAd(request: AdRequest)

    abstract fun onReceive(intent: Intent)

    abstract fun isEnabled(): Boolean?

    // Stores the new state and notifies a snapshot of the listeners only when it changed.
    open fun setState(newState: Boolean?) {
        synchronized(lock!!) {
            val current = state
            // Example: with state null, setState(true) stores true and notifies. A second
            // setState(true) finds equal values and does nothing.
            if (current == null || current != newState) {
                state = newState
                // The listener set is copied inside the lock, so listeners added or removed while
                // the main executor runs the dispatch do not change this pass.
                val snapshot = (listeners as LinkedHashSet<*>).toList()
                (params as TaskExecutor).mainExecutor.execute(DispatchRunnable(18, snapshot, this))
                return
            }
        }
    }
}
