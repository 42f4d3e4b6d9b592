/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores an integer
 * selector and two untyped operands. run() casts target and argument to the types that selector
 * expects and performs that one action. The actions include requesting renders, posting follow-up
 * tasks to views or handlers, forwarding media metrics to a session, invoking ad and SDK
 * callbacks, registering connectivity receivers and classifying the active network. A selector
 * paired with operands of the wrong types fails with a ClassCastException when run.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.tools.MakeupToolsFragment
import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.my.target.common.MyTargetManager

/**
 * Runs one of several small deferred actions; [type] selects the action,
 * [target] and [argument] are its operands.
 */
class DispatchRunnable6(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Fixes the selector at 29, which run() sends to the else branch that delivers the event to
     * the listener. The owner is not stored.
     */
    constructor(owner: EventOwner, listener: EventSource.Listener, event: SourceEvent) : this(29, listener, event)

    override fun run() {
        val target = this.target
        val argument = this.argument
        // Any selector outside 0 to 28 falls to the else branch, so 29 and any unknown value are
        // treated as listener events.
        when (type) {
            0 -> {
                val view = target as MainSurfaceView
                val current = argument as AiBeautyToolState
                val renderer = view.renderer
                // The pending request is set only when the filter's runtime class is exactly
                // AiBeautyFilter, not a subclass. A render is requested either way.
                if (renderer.filter::class == AiBeautyFilter::class) {
                    val filter = renderer.filter as? AiBeautyFilter
                    filter?.pendingRequest = current
                }
                view.requestRender()
            }
            1 -> {
                val view: View = target as CoordinatorLayout
                val controller = argument as CoordinatorController
                // Posting puts CoordinatorTask on the view's message queue, so it runs on a later
                // pass of the looper rather than inside this run.
                view.post(CoordinatorTask(controller, 1))
            }
            2 -> {
                val state = target as MakeupToolsState
                val fragment = argument as MakeupToolsFragment
                val content = state.content
                // Nothing is posted when the content is not ready or no item is selected.
                // Otherwise the index of the first selected item is used.
                if (content.ready) {
                    val selected = content.items.indexOfFirst { it.selected }.takeIf { it != -1 }
                    if (selected != null) {
                        // Looper.myLooper() must be non-null, so this branch has to run on a
                        // thread that has a looper, or the !! throws.
                        Handler(Looper.myLooper()!!).post(IndexedTask(selected, 6, fragment))
                    }
                }
            }
            3 -> MaxFullscreenAdImpl.o(target as MaxFullscreenAdImpl, argument as Long?)
            4 -> MaxFullscreenAdImpl.b.c(target as MaxFullscreenAdImpl.b, argument as MaxAd)
            5 -> MaxFullscreenAdImpl.b.a(target as MaxFullscreenAdImpl.b, argument as com.applovin.impl.e3)
            6 -> {
                val holder = target as SelectionHolder
                val input = argument as SelectionInput
                holder.current.set(holder.select(input, holder.defaults, 0))
            }
            // Selectors 7 to 10 and 16 report through SessionMetricsReporter's session, and 11 to
            // 15 through PlaybackMetricsReporter's. Each passes its one event or metrics object
            // straight to the matching report method.
            7 -> {
                val reporter = target as SessionMetricsReporter
                val event = argument as NetworkEvent
                reporter.session.reportNetworkEvent(event)
            }
            8 -> {
                val reporter = target as SessionMetricsReporter
                val metrics = argument as PlaybackMetrics
                reporter.session.reportPlaybackMetrics(metrics)
            }
            9 -> {
                val reporter = target as SessionMetricsReporter
                val event = argument as TrackChangeEvent
                reporter.session.reportTrackChangeEvent(event)
            }
            10 -> {
                val reporter = target as SessionMetricsReporter
                val event = argument as PlaybackStateEvent
                reporter.session.reportPlaybackStateEvent(event)
            }
            11 -> {
                val reporter = target as PlaybackMetricsReporter
                val event = argument as TrackChangeEvent
                reporter.session.reportTrackChangeEvent(event)
            }
            12 -> {
                val reporter = target as PlaybackMetricsReporter
                val event = argument as NetworkEvent
                reporter.session.reportNetworkEvent(event)
            }
            13 -> {
                val reporter = target as PlaybackMetricsReporter
                val event = argument as PlaybackErrorEvent
                reporter.session.reportPlaybackErrorEvent(event)
            }
            14 -> {
                val reporter = target as PlaybackMetricsReporter
                val metrics = argument as PlaybackMetrics
                reporter.session.reportPlaybackMetrics(metrics)
            }
            15 -> {
                val reporter = target as PlaybackMetricsReporter
                val event = argument as PlaybackStateEvent
                reporter.session.reportPlaybackStateEvent(event)
            }
            16 -> {
                val reporter = target as SessionMetricsReporter
                val event = argument as PlaybackErrorEvent
                reporter.session.reportPlaybackErrorEvent(event)
            }
            17 -> (target as StatusConsumer).accept(argument as StatusUpdate)
            18 -> (target as StateConsumer).accept(argument as StateUpdate)
            19 -> MediationServiceImpl.b.a(target as MediationServiceImpl.b, argument as MaxAd)
            20 -> {
                val view = target as View
                val observer = argument as TextInputObserver
                // Once TextInputObserver is in CrashGuard's crashing set, the attach is skipped
                // entirely. Views that are not EditText are ignored. Any throwable from attaching
                // goes to CrashGuard.handleThrowable instead of propagating.
                if (!CrashGuard.crashingClasses.contains(TextInputObserver::class.java)) {
                    try {
                        if (view is EditText) {
                            observer.attach(view)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(TextInputObserver::class.java, e)
                    }
                }
            }
            21 -> {
                val handler = target as QueryHandler
                val query = argument as String?
                if (query != null && query.isNotEmpty()) {
                    handler.submit(query, HandlerCallback(handler, 22))
                }
            }
            22 -> {
                val fragment = target as MusclesToolsFragment
                val state = argument as MusclesToolsState
                val layoutManager = fragment.binding?.let { (it.toolsList as RecyclerView).layoutManager }
                val manager = layoutManager as? LinearLayoutManager
                // Both a binding and a LinearLayoutManager must be present, and some item must be
                // selected; otherwise nothing scrolls.
                if (manager != null) {
                    val selected = state.items.indexOfFirst { it.selected }.takeIf { it != -1 }
                    if (selected != null) {
                        // The scroll task runs on the tools list's thread no sooner than 50 ms
                        // later. It targets the first selected index.
                        fragment.binding?.let {
                            (it.toolsList as RecyclerView).postDelayed(ScrollTask(fragment, selected, manager, 3), 50L)
                        }
                    }
                }
            }
            23 -> MyTargetManager.f(target as com.my.target.jg, argument as Context)
            24 -> NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener)
            25 -> {
                val monitor = target as NetworkTypeMonitor
                val context = argument as Context
                val filter = IntentFilter()
                // Subscribes to the connectivity-change broadcast action. The receiver passed is
                // built from the monitor and the value 5, where case 26 uses the tracker and 6.
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(com.facebook.internal.e(monitor, 5), filter)
            }
            26 -> {
                val tracker = target as NetworkTypeTracker
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(com.facebook.internal.e(tracker, 6), filter)
            }
            27 -> {
                val receiver = target as com.facebook.internal.e
                val context = argument as Context
                val monitor = receiver.b as NetworkTypeMonitor
                // A missing connectivity service yields type 0.
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                val networkType = run {
                    if (connectivityManager == null) return@run 0
                    // A SecurityException while reading the active network, for example without
                    // network-state permission, also yields 0.
                    val info = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    // No active network, or one that is not connected, yields 1.
                    if (info == null || !info.isConnected) return@run 1
                    // Connection types 0, 4 and 5 are mobile and are refined by their subtype.
                    when (info.type) {
                        // Only these types continue to the subtype lookup; the others return at
                        // once. For example, connected type 1 returns 2, while connected type 0
                        // with subtype 13 goes on and returns 5.
                        0, 4, 5 -> Unit
                        1 -> return@run 2
                        6 -> return@run 5
                        9 -> return@run 7
                        else -> return@run 8
                    }
                    when (info.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        // Subtype 20 maps to 9 only when DeviceInfo.sdkInt is at least 29, and to
                        // 0 otherwise.
                        20 -> if (DeviceInfo.sdkInt >= 29) 9 else 0
                        else -> 6
                    }
                }
                // On SDK 31 or newer a result of 5 is not reported here directly. A telephony
                // callback is registered on the monitor's executor and immediately unregistered,
                // and 5 is reported only if that throws a RuntimeException. Every other result is
                // reported as is.
                if (DeviceInfo.sdkInt >= 31 && networkType == 5) {
                    try {
                        // A null or wrong-typed service makes this cast throw a RuntimeException,
                        // which the catch turns into reporting 5.
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(monitor, 0)
                        telephonyManager.registerTelephonyCallback(monitor.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    monitor.updateNetworkType(networkType)
                }
            }
            // Performs the same classification as case 27, but for NetworkTypeTracker. Subtype 20
            // always maps to 9 here, and the SDK check reads Build.VERSION.SDK_INT instead of
            // DeviceInfo.sdkInt.
            28 -> {
                val receiver = target as com.facebook.internal.e
                val context = argument as Context
                val tracker = receiver.b as NetworkTypeTracker
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                val networkType = run {
                    if (connectivityManager == null) return@run 0
                    val info = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (info == null || !info.isConnected) return@run 1
                    // Connection types 0, 4 and 5 are mobile and are refined by their subtype.
                    when (info.type) {
                        0, 4, 5 -> Unit
                        1 -> return@run 2
                        6 -> return@run 5
                        9 -> return@run 7
                        else -> return@run 8
                    }
                    when (info.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        20 -> 9
                        else -> 6
                    }
                }
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(tracker, 1)
                        telephonyManager.registerTelephonyCallback(tracker.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        tracker.updateNetworkType(5)
                    }
                } else {
                    tracker.updateNetworkType(networkType)
                }
            }
            else -> (target as EventSource.Listener).onEvent(argument as SourceEvent)
        }
    }
}
