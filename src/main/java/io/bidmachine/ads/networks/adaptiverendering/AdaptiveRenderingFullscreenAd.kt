/*
 * Builds a fullscreen ad from a Rendering protobuf message found in the mediation params under
 * "rendering_configuration", then loads and shows it through the rendering library's FullScreenAd.
 * load turns the message into AdParams through createAdParams. That in turn runs each phase
 * through createAdPhaseParams, createEventParams and createEventTaskParams, and uses the to*
 * functions to map protobuf enums onto rendering model enums, dropping entries that are null,
 * default instances or unmapped. The resulting FullScreenAd is kept in fullScreenAd, which show
 * reads and onDestroy clears, so load has to run before show. show hands the ad to
 * FullScreenActivity through a shared holder and only then starts that activity.
 */
package io.bidmachine.ads.networks.adaptiverendering

import android.graphics.Color
import com.appodeal.ads.nativead.a
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import io.bidmachine.ads.networks.adaptiverendering.measurer.AdMeasurerFactory
import io.bidmachine.core.Logger
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.rendering.ad.fullscreen.FullScreenActivity
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.fullscreen.a as fullScreenActivityAd
import io.bidmachine.rendering.internal.h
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
import io.bidmachine.unified.UnifiedAdCallback
import io.bidmachine.unified.UnifiedAdRequestParams
import io.bidmachine.unified.UnifiedFullscreenAd
import io.bidmachine.unified.UnifiedFullscreenAdCallback
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams
import io.bidmachine.unified.UnifiedMediationParams
import io.bidmachine.util.UiUtils
import io.bidmachine.util.Utils
import io.bidmachine.util.setSafely
import io.bidmachine.utils.BMError
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedList

/**
 * Holds at most one FullScreenAd at a time; a successful parse in load replaces it and onDestroy
 * clears it.
 */
class AdaptiveRenderingFullscreenAd : UnifiedFullscreenAd() {

    /**
     * Set by load once the configuration parses, read by show and nulled by onDestroy; while it is
     * null, show reports a failure instead of displaying anything.
     */
    @JvmField
    var fullScreenAd: FullScreenAd? = null

    /**
     * The callback and request params are cast to their fullscreen subtypes, so passing any other
     * subtype throws ClassCastException. A missing configuration reports onAdLoadFailed with a
     * notFound error and leaves fullScreenAd as it was.
     */
    override fun load(
        contextProvider: ContextProvider,
        callback: UnifiedAdCallback,
        requestParams: UnifiedAdRequestParams,
        unifiedMediationParams: UnifiedMediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        val fullscreenCallback = callback as UnifiedFullscreenAdCallback
        val fullscreenRequestParams = requestParams as UnifiedFullscreenAdRequestParams
        val context = contextProvider.applicationContext
        // The safe cast turns a value of any other type into null, which takes the same failure
        // branch as a missing key.
        val adViewParams = (unifiedMediationParams.getObjectOrNull("rendering_configuration") as? Rendering)
            ?.let {
                createAdParams(unifiedMediationParams, it)
            }
        if (adViewParams != null) {
            val ad = FullScreenAd(context, adViewParams)
            // The listener set here is the same one that show later calls with onAdShowFailed.
            ad.c = AdaptiveRenderingFullscreenAdListener(context, fullscreenCallback)
            // Stored before any loading starts, so show and onDestroy can reach the ad even while
            // its view is still loading.
            fullScreenAd = ad
            // The view is loaded only when ad.a_4.c() returns true; otherwise the ad stays stored
            // but adView.load() is never called.
            if (ad.a_4.c()) {
                val adViewListener = ad.a()
                val adView = ad.b
                adView.setAdViewListener(adViewListener)
                adView.load()
            }
        } else {
            fullscreenCallback.onAdLoadFailed(
                BMError.notFound("rendering_configuration")
            )
        }
    }

    /**
     * Calls ad.a_4.a() and destroys the view, then drops the reference so a later show fails with
     * the "is null" error; with no ad stored, only the null assignment runs.
     */
    override fun onDestroy() {
        fullScreenAd?.let { ad ->
            ad.a_4.a()
            ad.b.destroy()
        }
        fullScreenAd = null
    }

    /**
     * Runs three checks in order: a missing ad, state.b() being false, then state.j being set.
     * Each one reports onAdShowFailed on the given callback and returns before any watermark or
     * activity work.
     */
    override fun show(
        contextProvider: ContextProvider,
        callback: UnifiedFullscreenAdCallback,
        configuration: RendererConfiguration?
    ) {
        val ad = fullScreenAd
        if (ad == null) {
            callback.onAdShowFailed(BMError.internal("AdaptiveRendering fullscreen object is null"))
            return
        }
        val state = ad.a_4
        if (!state.b()) {
            callback.onAdShowFailed(BMError.internal("AdaptiveRendering fullscreen object not loaded"))
            return
        }
        if (state.j.get()) {
            callback.onAdShowFailed(BMError.internal("AdaptiveRendering fullscreen object already is finished"))
            return
        }

        // The watermark is applied only when a configuration is passed and it yields a drawable
        // for the application context.
        if (configuration != null) {
            configuration.getWatermarkDrawable(contextProvider.applicationContext)?.let {
                ad.b.setWatermark(it)
            }
        }
        val context = contextProvider.applicationContext
        // From here on, failures go to the ad's own listener, posted to the UI thread, rather than
        // to the callback argument.
        if (!state.b()) {
            val error = io.bidmachine.rendering.model.Error("FullScreenAd not loaded")
            UiUtils.onUiThread { ad.c?.onAdShowFailed(ad, error) }
            return
        }
        // The holder must be set before startActivity, because the activity reads the ad from it
        // when it starts.
        try {
            // The activity picks up the ad to display from this holder
            fullScreenActivityAd = ad
            context.startActivity(a.a(context, FullScreenActivity::class.java))
        } catch (e: Throwable) {
            // If starting the activity throws, the holder is reset so it does not keep this ad,
            // and the failure goes to the ad's listener on the UI thread.
            fullScreenActivityAd = null
            val error = io.bidmachine.rendering.model.Error("Ad is null")
            UiUtils.onUiThread { ad.c?.onAdShowFailed(ad, error) }
        }
    }

    /**
     * When a viewability param is absent the defaults are a pixel threshold of 0.5 and false for
     * both ignore flags. Example: phases with sequences 3, -1 and 1 sort to -1, 1, 3; the -1 phase
     * becomes unsequencedPhaseParams and phases holds 1 then 3. Phases that createAdPhaseParams
     * rejects are skipped. sortBy is stable, so if two phases both have -1, the later one in the
     * message wins.
     */
    private fun createAdParams(
        unifiedMediationParams: UnifiedMediationParams,
        rendering: Rendering
    ): AdParams {
        val visibilityParams = VisibilityParams(
            unifiedMediationParams.getFloatOrNull("viewability_pixel_threshold") ?: 0.5F,
            unifiedMediationParams.getBooleanOrNull("viewability_ignore_window_focus") ?: false,
            unifiedMediationParams.getBooleanOrNull("viewability_ignore_overlap") ?: false
        )
        val adMeasurerFactory = AdMeasurerFactory()
        val phases = LinkedList<AdPhaseParams>()
        val customParams = HashMap<String, String>()
        // Null for system, invalid or unknown orientations, and that null is passed to AdParams
        // unchanged.
        val orientation = toOrientation(rendering.orientation)
        val background = AdaptiveRenderingParams.createBackground(rendering.background)
        customParams.setSafely(rendering.customParamsMap)
        val parsedCacheType = toCacheType(rendering.cacheType)

        val sortedPhases = rendering.phasesList.toMutableList()
        sortedPhases.sortBy { it.sequence }
        // A phase with sequence -1 is passed separately from the ordered phases
        var unsequencedPhaseParams: AdPhaseParams? = null
        for (phase in sortedPhases) {
            val phaseParams = createAdPhaseParams(phase, adMeasurerFactory) ?: continue
            if (phase.sequence == -1) {
                unsequencedPhaseParams = phaseParams
            } else {
                phases.add(phaseParams)
            }
        }

        // A cache type that is unset, invalid or unrecognized makes toCacheType return null, which
        // falls back to FullLoad.
        val cacheType = if (parsedCacheType != null) {
            parsedCacheType
        } else {
            h.c
            CacheType.FullLoad
        }
        // Argument order follows the AdParams constructor: cache type, ordered phases, visibility,
        // the unsequenced phase, orientation, background, custom params.
        return AdParams(
            cacheType,
            phases,
            visibilityParams,
            unsequencedPhaseParams,
            orientation,
            background,
            customParams
        )
    }

    /**
     * Returns null for a null phase or one equal to the protobuf default instance, meaning every
     * field is unset, so the caller drops empty phases.
     */
    private fun createAdPhaseParams(
        phase: Rendering.Phase?,
        adMeasurerFactory: AdMeasurerFactory
    ): AdPhaseParams? {
        if (phase == null || phase == Rendering.Phase.getDefaultInstance()) {
            return null
        }
        val sequence = phase.sequence
        val ads = ArrayList<AdElementParams>()
        val controls = ArrayList<AdElementParams>()
        val methods = ArrayList<MethodParams>()
        val events = HashMap<String, MutableMap<EventType, MutableList<EventTaskParams>>>()
        val customParams = HashMap<String, String>()
        val stateGroups = ArrayList<String>()
        val background = AdaptiveRenderingParams.createBackground(phase.background)
        val animations = toAnimationMap(AdaptiveRenderingParams.createAnimationMap(phase.animationsList))
        stateGroups.addAll(phase.stateGroupsList)
        customParams.setSafely(phase.customParamsMap)
        // A color string that parseColorRGBASafely cannot parse gives null, which falls back to
        // opaque black.
        val backgroundColor = Utils.parseColorRGBASafely(phase.backgroundColor) ?: Color.BLACK

        // Components that createAdElementParams rejects are skipped, and the rest keep their order
        // from the message, both for ads and for controls.
        for (component in phase.adsList) {
            AdaptiveRenderingParams.createAdElementParams(component, adMeasurerFactory)?.let {
                ads.add(it)
            }
        }
        for (component in phase.controlsList) {
            AdaptiveRenderingParams.createAdElementParams(component, adMeasurerFactory)?.let {
                controls.add(it)
            }
        }
        // Events rejected by createEventParams are skipped. An event whose tasks all failed to map
        // adds nothing. Events that share a source and a type append their tasks to the same list
        // in message order.
        for (event in phase.eventsList) {
            val eventParams = createEventParams(event) ?: continue
            val tasks = eventParams.b
            if (tasks.isNotEmpty()) {
                // Tasks are grouped by event source, then by event type
                events.getOrPut(eventParams.c) { EnumMap(EventType::class.java) }
                    .getOrPut(eventParams.a) { ArrayList() }
                    .addAll(tasks)
            }
        }
        // Only each method component's name is kept.
        for (methodComponent in phase.methodsList) {
            methods.add(MethodParams(methodComponent.name))
        }

        return AdPhaseParams(
            sequence,
            background,
            backgroundColor,
            ads,
            controls,
            methods,
            events,
            customParams,
            animations,
            stateGroups
        )
    }

    /**
     * Copies the map into an EnumMap, so iteration follows the declaration order of
     * AnimationEventType rather than the order of the source map.
     */
    private fun <V> toAnimationMap(source: Map<AnimationEventType, V>): EnumMap<AnimationEventType, V> {
        val animations = EnumMap<AnimationEventType, V>(AnimationEventType::class.java)
        animations.setSafely(source.toMutableMap())
        return animations
    }

    /**
     * Returns null for a null or default event and for a name that toEventType cannot map. Tasks
     * that fail to map are dropped, so the result can carry an empty task list, which
     * createAdPhaseParams then ignores.
     */
    private fun createEventParams(event: Rendering.Phase.Event?): EventParams? {
        if (event == null || event == Rendering.Phase.Event.getDefaultInstance()) {
            return null
        }
        val eventType = toEventType(event.name) ?: return null
        val tasks = ArrayList<EventTaskParams>()
        for (task in event.tasksList) {
            createEventTaskParams(task)?.let {
                tasks.add(it)
            }
        }
        return EventParams(eventType, event.source, tasks)
    }

    /**
     * Returns null for a null or default task and for a name toEventTaskType cannot map; toList()
     * gives the params their own copy of the state groups.
     */
    private fun createEventTaskParams(task: Rendering.Phase.Event.Task?): EventTaskParams? {
        if (task == null || task == Rendering.Phase.Event.Task.getDefaultInstance()) {
            return null
        }
        val taskType = toEventTaskType(task.name) ?: return null
        return EventTaskParams(taskType, task.target, task.value, task.stateGroupsList.toList())
    }

    /**
     * ORIENTATION_SYSTEM returns null without logging, the same as an unset value. Invalid and
     * UNRECOGNIZED values log at debug level, any other unlisted constant logs at error level, and
     * all of them return null.
     */
    private fun toOrientation(orientation: Rendering.Orientation?): Orientation? =
        when (orientation) {
            null -> null
            Rendering.Orientation.ORIENTATION_PORTRAIT -> Orientation.Portrait
            Rendering.Orientation.ORIENTATION_LANDSCAPE -> Orientation.Landscape
            Rendering.Orientation.ORIENTATION_SYSTEM -> null
            Rendering.Orientation.ORIENTATION_INVALID,
            Rendering.Orientation.UNRECOGNIZED -> {
                Logger.d { "Invalid orientation: $orientation" }
                null
            }
            else -> {
                Logger.e { "Unknown orientation: $orientation" }
                null
            }
        }

    /**
     * Invalid and UNRECOGNIZED values log at debug level and any other unlisted constant at error
     * level. Every null result makes createAdParams fall back to FullLoad.
     */
    private fun toCacheType(cacheType: Rendering.CacheType?): CacheType? =
        when (cacheType) {
            null -> null
            Rendering.CacheType.CACHE_TYPE_FULL_LOAD -> CacheType.FullLoad
            Rendering.CacheType.CACHE_TYPE_PARTIAL_LOAD -> CacheType.PartialLoad
            Rendering.CacheType.CACHE_TYPE_STREAM_LOAD -> CacheType.StreamLoad
            Rendering.CacheType.CACHE_TYPE_INVALID,
            Rendering.CacheType.UNRECOGNIZED -> {
                Logger.d { "Invalid cache type: $cacheType" }
                null
            }
            else -> {
                Logger.e { "Unknown cache type: $cacheType" }
                null
            }
        }

    /**
     * Each listed protobuf name maps to exactly one EventType. Any other value, including invalid
     * or unrecognized ones, is logged as an error and returns null, and createEventParams then
     * drops the whole event.
     */
    private fun toEventType(name: Rendering.Phase.Event.EventName?): EventType? =
        when (name) {
            null -> null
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
            else -> {
                Logger.e { "Unsupported event name: $name" }
                null
            }
        }

    /**
     * Each listed task name maps to exactly one EventTaskType; note that TASK_NAME_PRIVACY_SHEET
     * maps to OpenPrivacySheet. Unlisted names are logged as errors and return null, so
     * createEventTaskParams drops that task.
     */
    private fun toEventTaskType(name: Rendering.Phase.Event.Task.TaskName?): EventTaskType? =
        when (name) {
            null -> null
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
            else -> {
                Logger.e { "Unsupported task name: $name" }
                null
            }
        }
}
