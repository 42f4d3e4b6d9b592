/*
 * Packs thirty small suspending bodies into one suspend-lambda state machine and picks one by the
 * `variant` code fixed at construction. invoke builds a fresh instance through create, then runs
 * invokeSuspend, which hands control to one runVariant method. Most bodies follow one shape. At
 * label 0 they check the incoming result, set label to 1 and call one suspending function with
 * this object as its continuation. If that call returns COROUTINE_SUSPENDED they pass the marker
 * up; when resumed, label 1 rethrows any failure and runs the remaining tail. subject and payload
 * are the two captured values, and some bodies reuse subject to carry state across the suspension.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.editor.tools.BackgroundToolsFragment

import java.util.ArrayList
import java.util.LinkedHashSet

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * invoke takes two arguments, matching Function2: a receiver value and the continuation. The body
 * is chosen purely by variant, and subject and payload are cast to whatever type that variant
 * expects, so a mismatched pair fails with ClassCastException when the body runs, not at
 * construction.
 */
class SwitchingCoroutine(
    @JvmField var subject: Any?,
    @JvmField val payload: Any?,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * State of the one suspension point: 0 on first entry and 1 after the body has suspended. Any
     * other value falls into the error branch of every body except 13, which does not check label
     * after it resumes. Variant 11 keeps label at 1 across each turn of its loop.
     */
    @JvmField var label: Int = 0

    /**
     * Leaves subject null, so the caller either fills it in afterwards or the body uses it as its
     * own storage slot.
     */
    constructor(payload: Any?, completion: Continuation<Any?>?, variant: Int) : this(null, payload, completion, variant)

    /**
     * A new instance per call means label starts at 0 and any state a body parks in subject never
     * leaks between calls. Variants 7 and 11 start with an empty subject because they write their
     * own state into it. For 15, 24, 26 and 27 the incoming value becomes the subject. For
     * example, a FlowCollector passed as value to variant 24 becomes that instance's subject. All
     * other variants copy this subject and ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): SwitchingCoroutine {
        // Unchecked cast: the caller must pass a continuation whose result type fits Any?.
        val typedCompletion = completion as Continuation<Any?>
        return when (variant) {
            7, 11 -> SwitchingCoroutine(payload, typedCompletion, variant)
            // These variants take the lambda receiver as their subject.
            15, 24, 26, 27 -> SwitchingCoroutine(payload, typedCompletion, variant).also { it.subject = value }
            else -> SwitchingCoroutine(subject, payload, typedCompletion, variant)
        }
    }

    /**
     * p2 must be a Continuation or the cast throws before any body runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1, p2 as Continuation<*>)
        // Only variant 10 takes this path; the body's own return value is dropped.
        if (variant == 10) {
            // Variant 10 never completes normally, so callers always see a suspension.
            coroutine.invokeSuspend(Unit)
            return COROUTINE_SUSPENDED
        }
        // The result is either the body's final value (usually Unit) or the suspension marker.
        return coroutine.invokeSuspend(Unit)
    }

    /**
     * Codes 0 to 28 map one to one; every other code, negative ones included, runs runVariant29.
     */
    public override fun invokeSuspend(result: Any?): Any? = when (variant) {
        0 -> runVariant0(result)
        1 -> runVariant1(result)
        2 -> runVariant2(result)
        3 -> runVariant3(result)
        4 -> runVariant4(result)
        5 -> runVariant5(result)
        6 -> runVariant6(result)
        7 -> runVariant7(result)
        8 -> runVariant8(result)
        9 -> runVariant9(result)
        10 -> runVariant10(result)
        11 -> runVariant11(result)
        12 -> runVariant12(result)
        13 -> runVariant13(result)
        14 -> runVariant14(result)
        15 -> runVariant15(result)
        16 -> runVariant16(result)
        17 -> runVariant17(result)
        18 -> runVariant18(result)
        19 -> runVariant19(result)
        20 -> runVariant20(result)
        21 -> runVariant21(result)
        22 -> runVariant22(result)
        23 -> runVariant23(result)
        24 -> runVariant24(result)
        25 -> runVariant25(result)
        26 -> runVariant26(result)
        27 -> runVariant27(result)
        28 -> runVariant28(result)
        else -> runVariant29(result)
    }

    // Calls the suspending Flow.collect with this state machine as its continuation.
    private fun Flow<*>.collectWith(collector: FlowCollector<*>, continuation: Continuation<*>): Any? =
        (Flow<Any?>::collect as (Flow<Any?>, FlowCollector<Any?>, Continuation<Unit>) -> Any?)(
            this as Flow<Any?>,
            collector as FlowCollector<Any?>,
            continuation as Continuation<Unit>,
        )

    /**
     * Hands the captured scene item to the handler's suspending scene-click callback and finishes
     * with Unit once that callback completes, either directly or after a resume.
     */
    private fun runVariant0(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // A failed result is rethrown before any work, so a failure never reaches the
                // callback.
                CoroutineResults.throwOnFailure(result)
                val clickCallback = subject as ItemClickHandler
                val sceneItem = payload as SceneItem
                // Set before the call so that a later resume lands in branch 1 and does not call
                // the callback a second time.
                label = 1
                if (clickCallback.onSceneItemClick(sceneItem, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Same shape as variant 0, but it forwards the captured resource item to the resource-click
     * callback.
     */
    private fun runVariant1(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val clickCallback = subject as ItemClickHandler
                val resItem = payload as ResourceItem
                label = 1
                if (clickCallback.onResourceItemClick(resItem, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Runs the viewer's update action with the captured function as its argument and waits for it.
     */
    private fun runVariant2(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val safePdfViewer = subject as SafePdfViewer
                val updateAction = safePdfViewer.updateAction
                val state = payload as Function1<*, *>
                label = 1
                // The cast fixes the action's type as UpdateActionLambda; any other implementation
                // throws here.
                if ((updateAction as UpdateActionLambda).invoke(state, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Waits for the first session value, then logs at most one session event through the service
     * wrapper.
     */
    private fun runVariant3(result: Any?): Any? {
        // These lookups run on every entry, including the resume, because locals do not survive a
        // suspension.
        val context = payload as Context
        val depsHubImpl = subject as DepsHubImpl
        val appsFlyerServiceWrapper = depsHubImpl.appsFlyerService
        val selectorHubImpl = depsHubImpl.selectorHub
        val coroutineSuspended = COROUTINE_SUSPENDED
        var localResult = result
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(localResult)
                val flow = depsHubImpl.sessionRepository.sessionFlow()
                label = 1
                // FlowReads.first returns either the marker or the session itself; after a resume
                // the session arrives as `result` instead.
                localResult = FlowReads.first(flow, this)
                if (localResult === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(localResult)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Both paths leave the session in localResult, so the decision below runs exactly once
        // after the read.
        val session = localResult as SessionInfo
        // The new-session event needs an even launch count, a launch that is not the first, and
        // either no subscription or a subscription with allowedForSubscribers set. Example:
        // launchCount 4, not first, unsubscribed leads to NEW_SESSION. A launchCount of 3 fails
        // the first test and moves on to the background check.
        if (session.launchCount % 2 == 0 && !session.isFirstLaunch &&
            (!selectorHubImpl.get(SubscriptionChecker::class.java).isSubscribed() ||
                selectorHubImpl.get(SubscriptionChecker::class.java).isSubscribed() && session.allowedForSubscribers)
        ) {
            appsFlyerServiceWrapper.logEvent(context, SessionEvent.NEW_SESSION)
        } else if (!depsHubImpl.backgroundEventSuppressed && depsHubImpl.backgroundCount >= 3) {
            // Resetting first means a later background event needs the counter to climb back to
            // three from zero.
            depsHubImpl.backgroundCount = 0
            appsFlyerServiceWrapper.logEvent(context, SessionEvent.BACKGROUND)
        }
        return Unit
    }

    /**
     * Emits the captured tool type into the validation's toolEvents; emit may suspend until the
     * value is taken.
     */
    private fun runVariant4(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val multiToolValidation = subject as MultiToolValidation
                val toolEvents = multiToolValidation.toolEvents
                val tool = payload as EditorToolTypes
                label = 1
                if (toolEvents.emit(tool, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Emits the option's toolType rather than the option itself.
     */
    private fun runVariant5(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val backgroundFeatureAvailabilityImpl = subject as BackgroundFeatureAvailabilityImpl
                val option = payload as ToolOption
                label = 1
                if (backgroundFeatureAvailabilityImpl.toolEvents.emit(option.toolType, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Saves the captured details state through the window state's store and waits for the save.
     */
    private fun runVariant6(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val detailsWindowState = subject as DetailsWindowState
                val stateStore = detailsWindowState.stateStore
                val state = payload as DetailsState
                label = 1
                if (stateStore.save(state, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Cancels any pending job, saves the window's current state, and clears the store only once
     * that save has finished.
     */
    private fun runVariant7(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        var localResult = result
        val storage: DetailsStateStore
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(localResult)
                val detailsWindowState = payload as DetailsWindowState
                storage = detailsWindowState.stateStore
                val pendingJob = detailsWindowState.pendingJob
                // Cancellation runs when the job is active or not yet cancelled; a null job skips
                // it.
                if (pendingJob != null && pendingJob.isActive() ||
                    detailsWindowState.pendingJob.let { it != null && !it.isCancelled() }
                ) {
                    detailsWindowState.pendingJob?.cancel(null)
                }
                // Dropped whether or not cancel ran, so the window never keeps a reference to a
                // finished or cancelled job.
                detailsWindowState.pendingJob = null
                val state = detailsWindowState.currentState
                // The store is kept in subject because branch 1 has no other way to reach it after
                // a resume.
                subject = storage
                label = 1
                if (storage.save(state, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                storage = subject as DetailsStateStore
                CoroutineResults.throwOnFailure(localResult)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Runs on both paths, but only after save returned or resumed without failure; a failed
        // save throws before this line.
        storage.clear()
        return Unit
    }

    /**
     * Both values are cast to AnalyticsClient: payload is the task handed to the providers,
     * subject is the client being set up. It sets the client's storage and identity store, then
     * waits for finishBuild.
     */
    private fun runVariant8(result: Any?): Any? {
        val task = payload as AnalyticsClient
        val downloader = subject as AnalyticsClient
        val imageDownloader = downloader.configuration
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                // The storage comes from the configuration's provider, keyed by the task.
                downloader.storage = imageDownloader.storageProvider.getStorage(task)
                val storagePermissions = imageDownloader.name
                val networkStatusChecker = imageDownloader.identityStoreProvider
                val fontMatcher = imageDownloader.storageDirectory()
                val headerXToken = imageDownloader.componentProvider.provide(downloader)
                // The config combines the configuration's name, identity-store provider and
                // storage directory, the fixed label "identity", and the component built for this
                // client.
                val downloadState = IdentityConfig(storagePermissions, networkStatusChecker, fontMatcher, "identity", headerXToken)
                downloader.identityStore = imageDownloader.identityStoreProvider.create(downloadState)
                label = 1
                // The setup above runs only at label 0; a resume skips straight to the true
                // result.
                if (AnalyticsClient.finishBuild(task, downloadState, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // This body yields true instead of Unit.
        return true
    }

    /**
     * Runs the captured event through the identify interceptor and sends whatever it returns to
     * the pipeline.
     */
    private fun runVariant9(result: Any?): Any? {
        val storyPagesFlowViewModel = subject as AnalyticsTimeline
        val coroutineSuspended = COROUTINE_SUSPENDED
        val interceptedEvent: AnalyticsEvent?
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val identifyInterceptor = storyPagesFlowViewModel.identifyInterceptor
                val event = payload as AnalyticsEvent
                label = 1
                val intercepted = identifyInterceptor.intercept(event, this)
                if (intercepted === coroutineSuspended) {
                    return coroutineSuspended
                }
                // The interceptor may return null, and that drops the event.
                interceptedEvent = intercepted as AnalyticsEvent?
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
                // After a resume, the intercepted event is the resumed result.
                interceptedEvent = result as AnalyticsEvent?
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Only a non-null event is wrapped as an EVENT message and sent to the pipeline's channel.
        if (interceptedEvent != null) {
            val eventPipeline = storyPagesFlowViewModel.pipeline
            (eventPipeline.messages as MessageChannel).send(PipelineMessage(PipelineMessageType.EVENT, interceptedEvent))
        }
        return Unit
    }

    /**
     * Collects the tracking state's shared activity-event flow into an ActivityEventCollector
     * built from the tracker and the application.
     */
    private fun runVariant10(result: Any?): Any? {
        val app = payload as Application
        val amplitude = subject as AnalyticsLifecycleTracker
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val androidAmplitude = amplitude.androidAmplitude
                val flow = (androidAmplitude.trackingState.value as TrackingState).activityEvents
                val context = amplitude
                val collector = ActivityEventCollector(3, context, app)
                label = 1
                // The flow is read from trackingState.value once, when the body starts; later
                // changes to that state are not picked up by this collection.
                if (flow.shared.collect(collector, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Getting past the collection is treated as a failure through Unreachable.fail; the null
        // return only satisfies the signature.
        Unreachable.fail()
        return null
    }

    /**
     * Drains the tracker's lifecycle event buffer one event at a time and suspends inside hasNext
     * whenever no event is ready.
     */
    private fun runVariant11(result: Any?): Any? {
        val amplitude = payload as AnalyticsLifecycleTracker
        val coroutineSuspended = COROUTINE_SUSPENDED
        val iterator: SuspendingIterator
        var hasNext = result
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val chars = amplitude.lifecycleEvents.channel as EventBuffer
                // The iterator lives in subject so it survives each suspension in hasNext.
                iterator = EventBufferIterator(chars)
                subject = iterator
                label = 1
                hasNext = iterator.hasNext(this)
                if (hasNext === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                iterator = subject as SuspendingIterator
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // hasNext holds a Boolean here, whether it came from a direct return or from the resumed
        // result.
        while (hasNext as Boolean) {
            val activityEvent = iterator.next() as ActivityEvent
            // Events whose activity reference yields null are skipped, but the loop still moves on
            // to the next event.
            val activity = activityEvent.activityRef.get() as Activity?
            if (activity != null) {
                // Ordinals 0, 1, 2, 4 and 5 each call one tracker callback; ordinal 3 and any
                // higher ordinal do nothing.
                when (activityEvent.type.ordinal) {
                    0 -> {
                        // The created callback receives the intent's extras, or null when the
                        // intent or its extras are missing.
                        val savedInstanceState = activity.intent?.extras
                        amplitude.onActivityCreated(activity, savedInstanceState)
                    }
                    1 -> amplitude.onActivityStarted(activity)
                    2 -> amplitude.onActivityResumed(activity)
                    4 -> amplitude.onActivityStopped(activity)
                    5 -> amplitude.onActivityDestroyed(activity)
                }
            }
            // subject and label are set again before each hasNext, so a resume re-enters branch 1
            // and continues the loop.
            subject = iterator
            label = 1
            hasNext = iterator.hasNext(this)
            if (hasNext === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }

    /**
     * Passes the loader's result straight through. On a direct return that value (or the marker)
     * becomes the lambda's result, and after a resume the resumed value does.
     */
    private fun runVariant12(result: Any?): Any? {
        return when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val dynamicToolbarAnimator = subject as DynamicToolbarAnimator
                val loader = dynamicToolbarAnimator.loader
                val request = payload as LoadRequest
                label = 1
                loader.load(request, this)
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
                result
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Waits 20 milliseconds, then marks the captured group as selected in the tools view model and
     * starts a smooth scroll of the tools list.
     */
    private fun runVariant13(result: Any?): Any? {
        val group = payload as GroupItem
        val backgroundToolsFragment = subject as BackgroundToolsFragment
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val time = Durations.toDuration(20, TimeUnit2.MILLISECONDS)
                label = 1
                if (Delays.delay(time, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        val toolsViewModel = backgroundToolsFragment.getToolsViewModel()
        val selectedGroup = group.id
        val groupsState = toolsViewModel.groupsState
        // Compare-and-set loop: if another writer changes groupsState between the read and the
        // swap, compareAndSet fails and the list is rebuilt from the new value.
        while (true) {
            val value = groupsState.value
            val groupsToolsData = value as GroupsToolsData
            val groups = groupsToolsData.groups as Iterable<GroupItem>
            // Each copy gets a flag that is true only where the id matches. For groups A, B and C
            // with B selected, only B's copy is flagged.
            val collection = groups.map { item -> GroupItem.copy(item, item.id == selectedGroup, false, 27) }
            if (groupsState.compareAndSet(value, GroupsToolsData.copy(groupsToolsData, collection, null, 6))) {
                // Runs only after a successful swap, so selectGroup sees the updated groups.
                backgroundToolsFragment.selectGroup(selectedGroup)
                val recyclerViewScroller = backgroundToolsFragment.binding.toolsList as RecyclerView
                val layoutManager = recyclerViewScroller.layoutManager
                // Without an attached layout manager, no scroll starts and the result is Unit.
                return if (layoutManager != null) {
                    val linearSmoothScroller = backgroundToolsFragment.toolsScroller
                    layoutManager.startSmoothScroll(linearSmoothScroller)
                } else {
                    Unit
                }
            }
        }
    }

    /**
     * Emits the tool item's toolType into the view model's toolEvents.
     */
    private fun runVariant14(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val portalPinMapWindowState = subject as BackgroundToolsViewModel
                val toolItem = payload as ToolItem
                label = 1
                if (portalPinMapWindowState.toolEvents.emit(toolItem.toolType, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Attaches a listener to a shared tracker and keeps it attached until the producer scope
     * closes.
     */
    private fun runVariant15(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val coroutine = subject as StateProducerScope
                val receiver = payload as StateObserver
                val listener = TrackerListener(receiver, coroutine)
                val tracker = receiver.tracker
                // All listener-set changes and the first-listener setup happen under the tracker's
                // lock.
                synchronized(tracker.lock) {
                    // add returns false for a listener that is already present, which skips both
                    // the setup and the initial callback.
                    if ((tracker.listeners as LinkedHashSet<Any?>).add(listener)) {
                        // A size of 1 means this is the first listener, so only then is the state
                        // read and the broadcast receiver registered.
                        if ((tracker.listeners as LinkedHashSet<*>).size == 1) {
                            tracker.currentState = tracker.readState()
                            DebugLogger.get().debug(StateTrackerLog.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                            DebugLogger.get().debug(ReceiverTrackerLog.TAG, tracker.javaClass.simpleName.plus(": registering receiver"))
                            tracker.appContext.registerReceiver(tracker.receiver as BroadcastReceiver, tracker.intentFilter())
                        }
                        // Every newly added listener at once receives the tracker's current state.
                        listener.onStateChanged(tracker.currentState)
                    }
                }
                // This removal action is given to awaitClose, which runs it when the scope closes
                // and so detaches the listener.
                val interceptor = ListenerRemoval(6, payload as StateObserver, listener)
                label = 1
                if (ProducerScopes.awaitClose(coroutine, interceptor, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Resolves the captured Uri on the calling context, then switches to the main dispatcher to
     * run an ImportResultTask on the result.
     */
    private fun runVariant16(result: Any?): Any? {
        val position = subject as UriImportModel
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val pdfUtil = payload as Uri
                // Resolution happens before the context switch, so it does not run on main.
                val resolved = ResolvedSource(position.uriResolver.resolve(pdfUtil))
                val flow = resolved
                val message = position.dispatchers.main
                val main = message
                val parent = flow
                val child = null
                val task = ImportResultTask(position, parent, child, 8)
                label = 1
                // The body waits until the task on main finishes, then returns Unit.
                if (ContextSwitching.withContext(main, task, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Emits the blur item's toolType into the facade's toolEvents.
     */
    private fun runVariant17(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val durationBlurFacade = subject as DurationBlurFacade
                val toolEvents = durationBlurFacade.toolEvents
                val impl = payload as BlurToolItem
                label = 1
                if (toolEvents.emit(impl.toolType, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Hands the captured list to the loader and waits for the load to finish.
     */
    private fun runVariant18(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val listLoader = subject as ListLoader
                val list = payload as ArrayList<*>
                label = 1
                if (listLoader.load(list, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Picks a target position for the sheet, animates to it, and then marks the captured state as
     * shown.
     */
    private fun runVariant19(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val componentManagerImpl = subject as BottomSheetController
                val bottomSheetBehavior = componentManagerImpl.swipeState
                label = 1
                // Read before the mapping and used only by the fallback branch.
                val hasExpanded = bottomSheetBehavior.anchors().hasAnchorFor(SheetPosition.Expanded)
                val keyboardFrameBroadcastReceiver = componentManagerImpl.currentPosition()
                // Entry 1 of the mapping table targets HalfExpanded when that anchor exists, and
                // Expanded otherwise. Every other entry targets Expanded when that anchor exists,
                // and Hidden otherwise.
                val target = when (SheetPositionMappings.`$EnumSwitchMapping$0`[keyboardFrameBroadcastReceiver.ordinal]) {
                    1 -> {
                        if (bottomSheetBehavior.anchors().hasAnchorFor(SheetPosition.HalfExpanded))
                            SheetPosition.HalfExpanded
                        else
                            SheetPosition.Expanded
                    }
                    else -> if (hasExpanded) SheetPosition.Expanded else SheetPosition.Hidden
                }
                if (BottomSheetController.animateTo(componentManagerImpl, target, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Set only after the animation returns or resumes without failure.
        val shownState = payload as BooleanState
        shownState.setValue(true)
        return Unit
    }

    /**
     * Hides the sheet and then runs the captured callback; a failed hide throws before the
     * callback.
     */
    private fun runVariant20(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val sheetController = subject as BottomSheetController
                label = 1
                if (sheetController.hide(this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        val onDone = payload as Function0<*>
        onDone.invoke()
        return Unit
    }

    /**
     * Collects the items flow into an ItemsCollector that wraps the captured receiver.
     */
    private fun runVariant21(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val itemsFlow = subject as ItemsFlow
                val receiver = payload as ItemsReceiver
                label = 1
                if (FlowCollecting.collectAll(itemsFlow, ItemsCollector(receiver, 18), this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Collects the events flow directly into the captured collector.
     */
    private fun runVariant22(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val eventsFlow = subject as EventsFlow
                val collector = payload as EventsCollector
                label = 1
                if (FlowCollecting.collectAll(eventsFlow, collector, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Feeds the editor's items flow into a collector that updates the captured snapshot list.
     */
    private fun runVariant23(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val imageEditorFragmentWindowState = subject as ImageEditorWindowState
                val flow = imageEditorFragmentWindowState.itemsFlow()
                val items = payload as SnapshotStateList<*>
                val collector = ListUpdateCollector(items, 4)
                label = 1
                // The return value of collect is not checked here.
                flow.collect(collector, this)
                // The collected flow never completes, so this always reports a suspension.
                return coroutineSuspended
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Collects the hub's events through a transform, then through an indexing collector, into the
     * receiver collector held in subject.
     */
    private fun runVariant24(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val collector = subject as FlowCollector<*>
                val lastIndex = IntHolder(0)
                // The index starts at Int.MIN_VALUE and not 0, and the IndexedCollector shares
                // this holder.
                lastIndex.value = Int.MIN_VALUE
                val events = (payload as EventHub).events as SharedEvents
                val step = StepLambda(2, 1, null)
                val transformed = TransformedFlow(events, step, 2)
                val indexedCollector = IndexedCollector(lastIndex, collector)
                label = 1
                if (transformed.collect(indexedCollector, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Collects the subject flow through an IndexedCollector whose counter starts at 0, wrapping an
     * update collector built on the captured hub.
     */
    private fun runVariant25(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val flow = subject as Flow<*>
                val updateCollector = ListUpdateCollector(payload as EventHub, 5)
                label = 1
                val counter = IntHolder(0)
                if (flow.collectWith(IndexedCollector(updateCollector, counter), this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Runs the captured producer against the scope that create stored in subject.
     */
    private fun runVariant26(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val emission = subject as StateProducerScope
                val view = payload as ScopedProducer
                // subject is cleared before the call, so while suspended this object no longer
                // refers to the scope.
                subject = null
                label = 1
                if (view.produce(emission, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Has the captured source collect into the collector from subject, clearing subject first in
     * the same way as variant 26.
     */
    private fun runVariant27(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val position: ChannelFlowSource
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val emission = subject as FlowCollector<*>
                position = payload as ChannelFlowSource
                subject = null
                label = 1
                if (position.collectTo(emission, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Collects the subject flow into the captured state collector through collectWith.
     */
    private fun runVariant28(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val flow = subject as Flow<*>
                val collector = payload as StateCollector
                label = 1
                if (flow.collectWith(collector, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Animates the controller's offset back to zero, then resets its transform state and runs the
     * captured Runnable.
     */
    private fun runVariant29(result: Any?): Any? {
        val controller = subject as ZoomController
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineResults.throwOnFailure(result)
                val animator = controller.offsetAnimator
                // The delta is the negated current offset. For example, an offset of 120 gives
                // -120, which lands the animation at 0.
                val delta = 0.0f - animator.offset
                label = 1
                if (animator.animateBy(delta, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                CoroutineResults.throwOnFailure(result)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Reset comes before the Runnable, so the callback sees the cleared transform state.
        controller.transformState.reset()
        val zoomable = payload as Runnable
        zoomable.run()
        return Unit
    }
}
