/*
 * Builds a banner ad from a Rendering protobuf object found under "rendering_configuration" in the
 * mediation params. load turns that object into AdParams: orientation, cache type, background and
 * custom params, plus every phase with its ad and control elements, methods, and events with their
 * tasks. It then creates an AdView with a listener that wraps the callback, stores the view and
 * starts loading. If the object is missing or of another type, load reports notFound and creates
 * no view. prepareToShow and onDestroy work only on the stored view, so they do nothing before a
 * successful load or after destroy.
 */
package io.bidmachine.ads.networks.adaptiverendering

import android.graphics.Color
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import io.bidmachine.ads.networks.adaptiverendering.measurer.AdMeasurerFactory
import io.bidmachine.core.Logger
import io.bidmachine.core.VisibilitySource
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.model.AdElementParams
import io.bidmachine.rendering.model.AdParams
import io.bidmachine.rendering.model.AdPhaseParams
import io.bidmachine.rendering.model.AnimationEventType
import io.bidmachine.rendering.model.CacheType
import io.bidmachine.rendering.model.EventParams
import io.bidmachine.rendering.model.EventTaskParams
import io.bidmachine.rendering.model.EventTaskType
import io.bidmachine.rendering.model.EventType
import io.bidmachine.rendering.model.MethodParams
import io.bidmachine.rendering.model.Orientation
import io.bidmachine.rendering.model.VisibilityParams
import io.bidmachine.unified.UnifiedBannerAd
import io.bidmachine.unified.UnifiedBannerAdCallback
import io.bidmachine.unified.UnifiedBannerAdRequestParams
import io.bidmachine.unified.UnifiedMediationParams
import io.bidmachine.util.Utils
import io.bidmachine.util.setSafely
import io.bidmachine.utils.BMError
import java.util.EnumMap
import java.util.LinkedList

class AdaptiveRenderingBannerAd : UnifiedBannerAd() {

    @JvmField
    var adView: AdView? = null

    override fun load(
        contextProvider: ContextProvider,
        callback: UnifiedBannerAdCallback,
        requestParams: UnifiedBannerAdRequestParams,
        unifiedMediationParams: UnifiedMediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        val context = contextProvider.applicationContext

        // Only a Rendering instance is accepted. A null or any other object type makes adParams
        // null, and load fails below.
        val renderingConfiguration = unifiedMediationParams.getObjectOrNull("rendering_configuration")
        val adParams: AdParams? = if (renderingConfiguration is Rendering) {
            // Each key falls back to a default when absent: 0.5 for the pixel threshold, false for
            // both ignore flags.
            val visibilityParams = VisibilityParams(
                unifiedMediationParams.getFloatOrNull("viewability_pixel_threshold") ?: 0.5f,
                unifiedMediationParams.getBooleanOrNull("viewability_ignore_window_focus") ?: false,
                unifiedMediationParams.getBooleanOrNull("viewability_ignore_overlap") ?: false
            )
            // One factory is shared by every ad and control element of every phase.
            val measurerFactory = AdMeasurerFactory()
            // Receives phases in sorted sequence order. The phase with sequence -1 is not added
            // here.
            val phases = LinkedList<AdPhaseParams>()
            val customParams = HashMap<String, String>()

            // Only PORTRAIT and LANDSCAPE give a value. SYSTEM, INVALID, UNRECOGNIZED and any
            // other constant leave orientation null. INVALID and UNRECOGNIZED are logged at debug
            // level, other unmatched constants at error level.
            val orientation = when (val renderingOrientation = renderingConfiguration.orientation) {
                Rendering.Orientation.ORIENTATION_PORTRAIT -> Orientation.Portrait
                Rendering.Orientation.ORIENTATION_LANDSCAPE -> Orientation.Landscape
                Rendering.Orientation.ORIENTATION_SYSTEM -> null
                Rendering.Orientation.ORIENTATION_INVALID, Rendering.Orientation.UNRECOGNIZED -> {
                    Logger.d { "Invalid orientation: $renderingOrientation" }
                    null
                }
                null -> null
                else -> {
                    Logger.e { "Unsupported orientation: $renderingOrientation" }
                    null
                }
            }
            // The ad-level background comes from the configuration's own background field. Each
            // phase builds its own background separately below.
            val background = AdaptiveRenderingParams.createBackground(renderingConfiguration.background)
            customParams.setSafely(renderingConfiguration.customParamsMap)

            // Declared var because a null result is replaced with FullLoad after the phase loop.
            var cacheType = when (val renderingCacheType = renderingConfiguration.cacheType) {
                Rendering.CacheType.CACHE_TYPE_FULL_LOAD -> CacheType.FullLoad
                Rendering.CacheType.CACHE_TYPE_PARTIAL_LOAD -> CacheType.PartialLoad
                Rendering.CacheType.CACHE_TYPE_STREAM_LOAD -> CacheType.StreamLoad
                Rendering.CacheType.CACHE_TYPE_INVALID, Rendering.CacheType.UNRECOGNIZED -> {
                    Logger.d { "Invalid cache type: $renderingCacheType" }
                    null
                }
                null -> null
                else -> {
                    Logger.e { "Unsupported cache type: $renderingCacheType" }
                    null
                }
            }

            // The protobuf repeated-field getter returns an unmodifiable list, so it is copied
            // before sorting. sortBy is stable, so phases with equal sequence keep their
            // configuration order. Example: sequences [2, -1, 0] sort to [-1, 0, 2]; -1 becomes
            // the default phase and phases holds [0, 2].
            val phasesList = renderingConfiguration.phasesList.toMutableList()
            phasesList.sortBy { it.sequence }

            // A phase with sequence -1 is passed apart from the ordered phases
            var defaultPhaseParams: AdPhaseParams? = null
            for (phase in phasesList) {
                // A phase that is the shared default instance, compared by identity, is skipped
                // and contributes nothing.
                val phaseParams = if (phase != null && phase !== Rendering.Phase.getDefaultInstance()) {
                    val ads = ArrayList<AdElementParams>()
                    val controls = ArrayList<AdElementParams>()
                    val methods = ArrayList<MethodParams>()
                    val events = HashMap<String, MutableMap<EventType, MutableList<EventTaskParams>>>()
                    val phaseCustomParams = HashMap<String, String>()
                    val phaseBackground = AdaptiveRenderingParams.createBackground(phase.background)
                    // The animation map is copied into an EnumMap keyed by AnimationEventType.
                    val animations = AdaptiveRenderingParams.createAnimationMap(phase.animationsList)
                        .toAnimationEnumMap()
                    val stateGroups = ArrayList<String>()
                    stateGroups.addAll(phase.stateGroupsList)
                    phaseCustomParams.setSafely(phase.customParamsMap)
                    // If the RGBA string cannot be parsed, the phase background colour falls back
                    // to Color.BLACK.
                    val backgroundColor = Utils.parseColorRGBASafely(phase.backgroundColor) ?: Color.BLACK

                    // Elements for which createAdElementParams returns null are dropped. Ads and
                    // controls otherwise keep their configuration order.
                    for (component in phase.adsList) {
                        AdaptiveRenderingParams.createAdElementParams(component, measurerFactory)?.also {
                            ads.add(it)
                        }
                    }
                    for (component in phase.controlsList) {
                        AdaptiveRenderingParams.createAdElementParams(component, measurerFactory)?.also {
                            controls.add(it)
                        }
                    }

                    for (event in phase.eventsList) {
                        // Events equal by identity to the default instance are skipped.
                        val eventParams = if (event != null && event !== Rendering.Phase.Event.getDefaultInstance()) {
                            // Only the listed names map to an EventType. Any other constant goes
                            // to the else branch, is logged as an error, and yields null.
                            val eventType = when (val eventName = event.name) {
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_IMPRESSION -> EventType.OnImpression
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK -> EventType.OnClick
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_PROGRESS -> EventType.OnProgress
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_NAVIGATE -> EventType.OnNavigate
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_MUTE -> EventType.OnMute
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_UNMUTE -> EventType.OnUnMute
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_PAUSE -> EventType.OnPause
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_RESUME -> EventType.OnResume
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_SKIP -> EventType.OnSkip
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLOSE -> EventType.OnClose
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_START -> EventType.OnStart
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_FIRST_QUARTILE -> EventType.OnFirstQuartile
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_MIDPOINT -> EventType.OnMidpoint
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_THIRD_QUARTILE -> EventType.OnThirdQuartile
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_COMPLETE -> EventType.OnComplete
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_USE_CUSTOM_CLOSE -> EventType.OnUseCustomClose
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_SCHEDULED -> EventType.OnScheduled
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_EXPAND -> EventType.OnExpand
                                Rendering.Phase.Event.EventName.EVENT_NAME_ON_COLLAPSE -> EventType.OnCollapse
                                null -> null
                                else -> {
                                    Logger.e { "Unsupported event name: $eventName" }
                                    null
                                }
                            }
                            // An event whose name did not map is dropped together with all of its
                            // tasks.
                            if (eventType != null) {
                                val tasks = ArrayList<EventTaskParams>()
                                for (task in event.tasksList) {
                                    // Tasks are filtered the same way as events: default instances
                                    // and unmapped names are skipped, and the rest keep their
                                    // order.
                                    val taskParams = if (task != null && task !== Rendering.Phase.Event.Task.getDefaultInstance()) {
                                        val taskType = when (val taskName = task.name) {
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_START -> EventTaskType.Start
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_MUTE -> EventTaskType.Mute
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNMUTE -> EventTaskType.UnMute
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_TRACK -> EventTaskType.Track
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_CLOSE -> EventTaskType.Close
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_SKIP -> EventTaskType.Skip
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_OPEN -> EventTaskType.Open
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_SHOW -> EventTaskType.Show
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_HIDE -> EventTaskType.Hide
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_PROGRESS -> EventTaskType.Progress
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_SCHEDULE -> EventTaskType.Schedule
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_LOCK_VISIBILITY -> EventTaskType.LockVisibility
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNLOCK_VISIBILITY -> EventTaskType.UnlockVisibility
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_NOTIFY_OPEN -> EventTaskType.NotifyOpen
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_SIMULATE_CLICK -> EventTaskType.SimulateClick
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_PRIVACY_SHEET -> EventTaskType.OpenPrivacySheet
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPEAT -> EventTaskType.Repeat
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_TOGGLE_STATE_GROUPS -> EventTaskType.ToggleStateGroups
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_EXPAND -> EventTaskType.Expand
                                            Rendering.Phase.Event.Task.TaskName.TASK_NAME_COLLAPSE -> EventTaskType.Collapse
                                            null -> null
                                            else -> {
                                                Logger.e { "Unsupported task name: $taskName" }
                                                null
                                            }
                                        }
                                        if (taskType != null) {
                                            // The task's state groups are copied into a new list,
                                            // so the protobuf list is not held directly.
                                            EventTaskParams(taskType, task.target, task.value, task.stateGroupsList.toList())
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                    if (taskParams != null) {
                                        tasks.add(taskParams)
                                    }
                                }
                                // Built even when no task survived. Such an event is discarded by
                                // the emptiness check below.
                                EventParams(eventType, event.source, tasks)
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                        // Tasks are grouped by event source and then by event type
                        if (eventParams != null) {
                            // If the list read back from eventParams is empty, nothing is added,
                            // so events never gains an empty entry for it.
                            val eventTasks = eventParams.b
                            if (eventTasks.isNotEmpty()) {
                                // getOrPut creates the inner EnumMap and list on first use of a
                                // key pair. Later events with the same source and type append to
                                // the existing list, so their tasks merge in configuration order.
                                val eventsBySource = events.getOrPut(eventParams.c) { EnumMap(EventType::class.java) }
                                eventsBySource.getOrPut(eventParams.a) { ArrayList() }.addAll(eventTasks)
                            }
                        }
                    }

                    // Only the method name is carried over. Method entries are not filtered like
                    // events and tasks.
                    for (methodComponent in phase.methodsList) {
                        methods.add(MethodParams(methodComponent.name))
                    }

                    // The phase keeps its own sequence value, so sorted phases retain their
                    // original numbers even with gaps.
                    AdPhaseParams(
                        phase.sequence,
                        phaseBackground,
                        backgroundColor,
                        ads,
                        controls,
                        methods,
                        events,
                        phaseCustomParams,
                        animations,
                        stateGroups
                    )
                } else {
                    null
                }
                if (phaseParams != null) {
                    // If several phases have sequence -1, each overwrites the previous one. The
                    // stable sort means the last such phase in configuration order wins.
                    if (phase.sequence == -1) {
                        defaultPhaseParams = phaseParams
                    } else {
                        phases.add(phaseParams)
                    }
                }
            }
            // A missing or unmapped cache type defaults to FullLoad.
            if (cacheType == null) {
                cacheType = CacheType.FullLoad
            }
            // The default phase is passed separately from the ordered phases list, which never
            // contains it.
            AdParams(cacheType, phases, visibilityParams, defaultPhaseParams, orientation, background, customParams)
        } else {
            null
        }

        if (adParams == null) {
            // Reached only when the configuration object was absent or not a Rendering. The
            // callback gets a notFound error, and no view is created or stored.
            callback.onAdLoadFailed(BMError.notFound("rendering_configuration"))
            return
        }

        // adParams.a is compared with CacheType.FullLoad. A match sets the visibility source to
        // BidMachine; anything else sets All. This is set on the callback before the view exists.
        val isFullLoad = adParams.a == CacheType.FullLoad
        callback.setVisibilitySource(if (isFullLoad) VisibilitySource.BidMachine else VisibilitySource.All)

        val adView = AdView(context, adParams)
        // The listener is attached before load() so that events raised during loading reach the
        // wrapped callback.
        adView.setAdViewListener(AdaptiveRenderingBannerAdListener(callback))
        // The view is stored before load() starts, so onDestroy or prepareToShow called while
        // loading still find it.
        this.adView = adView
        adView.load()
    }

    /**
     * Destroys the stored view and clears the field. A second call, or a call before load, finds
     * null and does nothing.
     */
    override fun onDestroy() {
        adView?.destroy()
        adView = null
    }

    /**
     * Does nothing when the configuration is null, no view is stored, or no watermark drawable is
     * returned. The drawable is obtained with the view's own context.
     */
    override fun prepareToShow(rendererConfiguration: RendererConfiguration?) {
        rendererConfiguration?.also { config ->
            adView?.also { view ->
                config.getWatermarkDrawable(view.context)?.also {
                    view.setWatermark(it)
                }
            }
        }
    }

    companion object {

        /**
         * Copies the map into an EnumMap, so iteration follows AnimationEventType declaration
         * order and not the order of the source map. toMutableMap passes a separate copy rather
         * than the receiver itself.
         */
        private fun <V> Map<AnimationEventType, V>.toAnimationEnumMap(): EnumMap<AnimationEventType, V> {
            val enumMap = EnumMap<AnimationEventType, V>(AnimationEventType::class.java)
            enumMap.setSafely(toMutableMap())
            return enumMap
        }

    }

}
