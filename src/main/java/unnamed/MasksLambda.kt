/*
 * Implements a two-argument suspend lambda whose caseIndex picks one of thirty coroutine bodies,
 * among them tool loading, flow collection, media download and caching, MIME sniffing, table
 * invalidation, file and network watching, paging, remote calls with a retry, and mask undo and
 * redo. Each instance holds up to three captured values in p0, p1 and p2. create copies them into
 * a new instance tied to a completion, and for some cases it also stores the incoming receiver in
 * p0. invoke chains create and invokeSuspend, and invokeSuspend sends control to a private
 * state-machine method for the case. Each method sets label before a suspending call and returns
 * the suspended marker if the callee suspends. It then re-enters at that label, reading back the
 * locals it saved in p0 or p1.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.whats_new.WhatsNewActivity
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import unnamed.ResultUtils as ResultChecks

/**
 * Suspend lambda shared by several coroutines; [caseIndex] selects the body that runs.
 */
class MasksLambda : SuspendLambdaBase, (Any?, Any?) -> Any? {

    /**
     * Position in the current body's state machine. It is 0 before the first run, and each body
     * sets it just before a suspending call so that the resume re-enters the matching branch. A
     * label that a body has no branch for ends in the 'resume before invoke' error and a null
     * return.
     */
    var label: Int = 0
    /**
     * Set once in the constructor and read by both create and invokeSuspend. The two when blocks
     * must keep the same numbering, or a rebuilt lambda would run the wrong body on the wrong
     * captured types.
     */
    val caseIndex: Int
    /**
     * Receiver or scratch slot. For cases whose create copies the invocation argument here, it
     * holds that receiver: a scope, producer channel, event, value or edit state. Bodies also
     * overwrite it with locals they need across a suspension, and several set it to null before
     * their last suspension.
     */
    var p0: Any? = null
    /**
     * Second captured value. Some bodies reuse it to keep a local, such as an iterator, store,
     * frame queue or snapshot, across a suspension.
     */
    var p1: Any? = null
    /**
     * Third captured value. It is never reassigned after construction, so every body can read it
     * on any branch, including after a resume.
     */
    val p2: Any?

    constructor(p1: Any?, p2: Any?, completion: Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.p1 = p1
        this.p2 = p2
    }

    /**
     * One-capture form, used by create for cases 5, 6, 16, 18 and 27, where only p2 is captured.
     */
    constructor(p2: Any?, completion: Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.p2 = p2
    }

    /**
     * Three-capture form, used by create for cases 1, 3, 7, 9, 10, 17, 21, 25 and 29. These bodies
     * take everything they need from the captures and ignore the invocation argument.
     */
    constructor(p0: Any?, p1: Any?, p2: Any?, completion: Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.p0 = p0
        this.p1 = p1
        this.p2 = p2
    }

    /**
     * Builds a new instance bound to completion with the same caseIndex and casts each capture to
     * the type its body reads. A mismatched capture therefore fails here with a
     * ClassCastException, before any body code runs. Cases that read a receiver get value in the
     * new p0; the other cases discard value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        when (caseIndex) {
            0 -> {
                // Case 0: the receiver copied into p0 is the scope in which mergeMaskResults
                // starts its per-tool async tasks.
                val lambda = MasksLambda(p1 as Map<*, *>?, p2 as ToolLoader?, completion, 0)
                lambda.p0 = value
                return lambda
            }
            // Context, flow and sink all travel as captures. The receiver is dropped because
            // flowCollectOnContext never reads it.
            1 -> return MasksLambda(p0 as CoroutineContext?, p1 as Flow<*>?, p2 as FlowSink?, completion, 1)
            2 -> {
                // Case 2: the receiver becomes the value argument of the captured three-argument
                // block, next to the ActionTarget.
                val lambda = MasksLambda(p1 as ((Any?, Any?, Any?) -> Any?)?, p2 as ActionTarget?, completion, 2)
                lambda.p0 = value
                return lambda
            }
            3 -> return MasksLambda(p0 as EventConsumer?, p1 as EventPayload?, p2 as Releasable?, completion, 3)
            // Cases 4 to 7 take no receiver: the bodies work only on their captured source,
            // receiver, channel, store or query values.
            4 -> return MasksLambda(p1 as CountSource?, p2 as CountReceiver?, completion, 4)
            5 -> return MasksLambda(p2 as SignalChannel?, completion, 5)
            6 -> return MasksLambda(p2 as LockedStore?, completion, 6)
            7 -> return MasksLambda(p0 as QueryRunner?, p1 as QuerySpec?, p2 as Long?, completion, 7)
            8 -> {
                // Case 8: the receiver is the scope passed to the block whose outcome feeds the
                // FutureCompleter.
                val lambda = MasksLambda(p1 as ((Any?, Any?) -> Any?)?, p2 as FutureCompleter?, completion, 8)
                lambda.p0 = value
                return lambda
            }
            9 -> return MasksLambda(p0 as MainLaunchCoordinator?, p1 as MainActivity?, p2 as Uri?, completion, 9)
            10 -> return MasksLambda(p0 as AttributionController?, p1 as Uri?, p2 as InputEvent?, completion, 10)
            // Case 11 captures the manager and the url list; case 12 below also takes the
            // DownloadedFile as its receiver in p0.
            11 -> return MasksLambda(p1 as MediaFileCacheManager?, p2 as List<*>?, completion, 11)
            12 -> {
                val lambda = MasksLambda(p1 as MediaFileCacheManager?, p2 as MediaRequest?, completion, 12)
                lambda.p0 = value
                return lambda
            }
            13 -> return MasksLambda(p1 as List<*>?, p2 as MediaFileCacheManager?, completion, 13)
            14 -> {
                // Case 14: the receiver scope is checked for activity before each tracker release.
                val lambda = MasksLambda(p1 as Set<*>?, p2 as TrackerPool?, completion, 14)
                lambda.p0 = value
                return lambda
            }
            15 -> return MasksLambda(p1 as Array<String>?, p2 as TableInvalidationTracker?, completion, 15)
            16 -> {
                // Case 16 captures only the file. The receiver becomes p0, the producer channel
                // into which watchFileAsync sends its Unit.
                val lambda = MasksLambda(p2 as File?, completion, 16)
                lambda.p0 = value
                return lambda
            }
            17 -> return MasksLambda(p0 as PlaybackController?, p1 as ApplyMode?, p2 as (() -> Any?)?, completion, 17)
            18 -> return MasksLambda(p2 as PlaybackController?, completion, 18)
            19 -> {
                // Case 19: the receiver is the producer channel that the constraint results and
                // awaitClose use.
                val lambda = MasksLambda(p1 as ConstraintSpec?, p2 as NetworkConstraintTracker?, completion, 19)
                lambda.p0 = value
                return lambda
            }
            20 -> {
                val lambda = MasksLambda(p1 as SignalChannel?, p2 as EventSink?, completion, 20)
                lambda.p0 = value
                return lambda
            }
            // Case 21 keeps the page event in p0 as a capture rather than a receiver, because
            // handlePagingEvent reads it as the event to apply.
            21 -> return MasksLambda(p0 as PageEventBase?, p1 as PagePresenter?, p2 as PagingDataHolder?, completion, 21)
            22 -> return MasksLambda(p1 as Ref.ObjectRef<*>?, p2 as ValueSource?, completion, 22)
            23 -> {
                // Cases 23 and 24 use the receiver as the scope for the async load or for the
                // handler call.
                val lambda = MasksLambda(p1 as RequestCache?, p2 as RequestKey?, completion, 23)
                lambda.p0 = value
                return lambda
            }
            24 -> {
                val lambda = MasksLambda(p1 as ScopedHandler?, p2 as HandlerArg?, completion, 24)
                lambda.p0 = value
                return lambda
            }
            25 -> return MasksLambda(p0 as TokenProvider?, p1 as ((Any?, Any?) -> Any?)?, p2 as RemoteService?, completion, 25)
            26 -> {
                // Cases 26 to 28 also need their receiver: a scope for the overlay job, the
                // EditState for the brush update, and a scope for the deferred's block.
                val lambda = MasksLambda(p1 as TouchOverlay?, p2 as (() -> Any?)?, completion, 26)
                lambda.p0 = value
                return lambda
            }
            27 -> {
                val lambda = MasksLambda(p2 as RetouchViewModel?, completion, 27)
                lambda.p0 = value
                return lambda
            }
            28 -> {
                val lambda = MasksLambda(p1 as CompletableDeferredImpl?, p2 as ((Any?, Any?) -> Any?)?, completion, 28)
                lambda.p0 = value
                return lambda
            }
            else -> return MasksLambda(p0 as SupportViewModel?, p1 as SupportTopic?, p2 as String?, completion, 29)
        }
    }

    /**
     * Entry point for a call with a receiver and a continuation. The work runs on a new instance
     * from create, so one lambda object can be invoked repeatedly, and each run keeps its own
     * label and saved locals. Unit as the first result passes each body's initial throwOnFailure
     * check.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as MasksLambda).invokeSuspend(Unit)
    }

    /**
     * First reached from invoke with Unit, then again with each resumed value or failure. It only
     * dispatches on caseIndex. A return of the suspended marker means a callee holds this object
     * and will resume it later.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (caseIndex) {
            0 -> mergeMaskResults(result)
            1 -> flowCollectOnContext(result)
            2 -> collectSwitch(result)
            3 -> runCollector(result)
            4 -> applyIdsAndDispose(result)
            5 -> watchLoop(result)
            6 -> awaitCacheInto(result)
            7 -> collectWithDelay(result)
            8 -> runCatchingResult(result)
            9 -> openWhatsNewOrRoute(result)
            10 -> forwardInputEvent(result)
            11 -> loadFileResult(result)
            12 -> resolveMimeType(result)
            13 -> resolveMediaFile(result)
            14 -> releaseTrackers(result)
            15 -> emitAndNotify(result)
            16 -> watchFileAsync(result)
            17 -> awaitSurfaceRender(result)
            18 -> clearTool(result)
            19 -> registerNetworkConstraint(result)
            20 -> collectFlow(result)
            21 -> handlePagingEvent(result)
            22 -> awaitIntoRef(result)
            23 -> awaitDeferred(result)
            24 -> invokeBlock(result)
            25 -> requestRemoteService(result)
            26 -> withTouchListenerSwapped(result)
            27 -> updateBrushState(result)
            28 -> completeWithResult(result)
            else -> reportDeviceInfo(result)
        }
    }

    /**
     * Starts one async task per tool entry in the receiver scope and waits for all of them; the
     * awaited result becomes this lambda's result. For example, a map with three entries produces
     * three tasks, and the label 1 branch returns whatever awaitAllOf resumes with. An empty map
     * still calls awaitAllOf, with an empty list.
     */
    private fun mergeMaskResults(result: Any?): Any? {
        val scope = p0 as CoroutineScope?
        val outcome: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val toolEntries = p1 as Map<*, *>
                val loader = p2 as ToolLoader
                // The list is sized to the entry count and filled in map iteration order, one task
                // per key and value pair, each given the shared loader.
                val tasks = ArrayList<Any?>(toolEntries.size)
                for ((key, value) in toolEntries) {
                    tasks.add(
                        CoroutineBuilders.asyncOf(
                            scope, null, null,
                            TaskLambda(key as EditorToolTypes, value as ToolEntry, loader, null, 4), 3
                        )
                    )
                }
                // The scope is only needed to start the tasks, so p0 is cleared before the wait.
                p0 = null
                label = 1
                // awaitAllOf's return is passed up unchanged: either the suspended marker, or the
                // final value when it completes without suspending.
                outcome = JobUtils.awaitAllOf(tasks, this)
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                outcome = result
            }
            else -> {
                // Reached only if the lambda is resumed with a label this body never sets.
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Collects the flow into a SinkCollector for the sink. When the captured context equals
     * EmptyCoroutineContext, collection runs in the caller's context. Otherwise withContextOf runs
     * CollectInContextLambda in that context. Label 1 marks the direct path and label 2 the
     * switched one, and both end by checking the resumed result and returning Unit.
     */
    private fun flowCollectOnContext(result: Any?): Any? {
        val sink = p2 as FlowSink
        val flow = p1 as Flow<*>
        val context = p0 as CoroutineContext
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Only equality with EmptyCoroutineContext selects the direct path. Any other
                // context, even one equal to the caller's, goes through withContextOf.
                if (context == EmptyCoroutineContext) {
                    val collector = SinkCollector(sink, 1)
                    label = 1
                    @Suppress("UNCHECKED_CAST")
                    val collectCall: suspend () -> Unit = { (flow as Flow<Any?>).collect(collector) }
                    @Suppress("UNCHECKED_CAST")
                    if (collectCall.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) == suspended) {
                        return suspended
                    }
                } else {
                    val block = CollectInContextLambda(flow, sink, null, 0)
                    label = 2
                    if (CoroutineBuilders.withContextOf(context, block, this) == suspended) {
                        return suspended
                    }
                }
            }
            // Both paths finish the same way: a failure from collection is rethrown here,
            // otherwise the body returns Unit.
            1, 2 -> ResultChecks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Calls the captured three-argument suspend block with the target, the receiver value and this
     * continuation. The block's own return value is discarded, and the body ends with Unit once it
     * completes.
     */
    private fun collectSwitch(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val value = p0
                @Suppress("UNCHECKED_CAST")
                val block = p1 as (Any?, Any?, Any?) -> Any?
                val target = p2 as ActionTarget?
                label = 1
                // Label 1 is already set, so if the block suspends, its completion comes back
                // through the label 1 branch, which only checks for failure.
                if (block(target, value, this) == suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Hands the payload to the consumer, then disposes the releasable once. This holds whether
     * consumption finishes at once, finishes after a resume, or throws. A null releasable is
     * skipped on every path.
     */
    private fun runCollector(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val consumer = p0 as EventConsumer
                val payload = p1 as EventPayload?
                label = 1
                val consumed = try {
                    consumer.consume(payload, this)
                } catch (e: Throwable) {
                    (p2 as Releasable?)?.dispose()
                    // The releasable is disposed before rethrowing, so a throwing consumer does
                    // not leave it held.
                    throw e
                }
                if (consumed == suspended) {
                    return suspended
                }
            }
            // A resumed failure also disposes before propagating. A resumed success falls through
            // to the single dispose below.
            1 -> try {
                ResultChecks.throwOnFailure(result)
            } catch (e: Throwable) {
                (p2 as Releasable?)?.dispose()
                throw e
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val releasable = p2 as Releasable?
        if (releasable != null) {
            releasable.dispose()
        }
        return Unit
    }

    /**
     * Asks the count source for a count and passes it to the receiver as an Int, then returns
     * Unit. The receiver is saved in p0 before the call because locals do not survive a
     * suspension, and the label 1 branch reads it back from there.
     */
    private fun applyIdsAndDispose(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val receiver: CountReceiver
        val count: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                receiver = p2 as CountReceiver
                val source = p1 as CountSource
                p0 = receiver
                label = 1
                // count may be the value itself or the suspended marker. In the latter case the
                // resumed result supplies it at label 1.
                count = source.count(this)
                if (count == suspended) {
                    return suspended
                }
            }
            1 -> {
                receiver = p0 as CountReceiver
                ResultChecks.throwOnFailure(result)
                count = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The count arrives as a boxed Number and toInt converts it. For example, a Long 7 becomes
        // 7, and a Double 3.9 becomes 3.
        receiver.accept((count as Number).toInt())
        return Unit
    }

    /**
     * Consumes signals from the channel until hasNext reports false. For each signal it clears the
     * ApplyScheduler scheduled flag and advances the global snapshot if the modified state has
     * changes. A normal end cancels the channel with no cause. Any throwable, including a resumed
     * failure, goes to ChannelCleanup.cancelConsumed with the channel and is then rethrown.
     */
    private fun watchLoop(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val channel: CancellableChannel
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                channel = p2 as SignalChannel
            }
            // On resume, the channel comes back from p0, where it is stored before every hasNext
            // call.
            1 -> channel = p0 as CancellableChannel
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            val iterator: SuspendIterator
            var hasNext: Any?
            if (label == 0) {
                // A new iterator is created only on the first run. After a resume, the same
                // iterator is read from p1, so the channel position is kept.
                iterator = SignalIterator(p2 as SignalChannel)
                p0 = channel
                p1 = iterator
                label = 1
                hasNext = iterator.hasNext(this)
                if (hasNext == suspended) {
                    return suspended
                }
            } else {
                iterator = p1 as SuspendIterator
                // A failed hasNext is rethrown inside the try, so it still reaches the channel
                // cleanup below.
                ResultChecks.throwOnFailure(result)
                hasNext = result
            }
            // hasNext holds either an immediate Boolean or the resumed result. Each pass consumes
            // exactly one element with next before doing its work.
            while (hasNext as Boolean) {
                iterator.next()
                // The flag is reset for every element, whether or not the snapshot then advances.
                ApplyScheduler.scheduled.set(false)
                // Advance the global snapshot only when it holds pending changes.
                val pending = synchronized(GlobalSnapshotState.lock) {
                    val modified = GlobalSnapshotState.current.modified
                    modified != null && modified.hasChanges()
                }
                // advance is called after the lock is released; the lock only covers reading the
                // modified set and its change check.
                if (pending) {
                    GlobalSnapshotState.advance()
                }
                // The channel and iterator are saved again before each hasNext so that any
                // suspension in the loop can resume at label 1.
                p0 = channel
                p1 = iterator
                label = 1
                hasNext = iterator.hasNext(this)
                if (hasNext == suspended) {
                    return suspended
                }
            }
            // Cancelling on exhaustion means the channel is released on both the normal and the
            // failing exit.
            channel.cancel(null)
            return Unit
        } catch (error: Throwable) {
            ChannelCleanup.cancelConsumed(channel, error)
            throw error
        }
    }

    /**
     * Takes the store's mutex, reads a snapshot of the store as the result, and releases the mutex
     * in a finally block, so a throwing snapshot still unlocks. If the lock wait itself fails, the
     * failure is rethrown at label 1 before the try, so no unlock is attempted.
     */
    private fun awaitCacheInto(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val mutex: SimpleMutex
        val store: LockedStore
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                store = p2 as LockedStore
                mutex = store.mutex
                // The mutex and store are saved before lock so that the resume branch unlocks the
                // same mutex it acquired.
                p0 = mutex
                p1 = store
                label = 1
                if (mutex.lock(this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                store = p1 as LockedStore
                mutex = p0 as SimpleMutex
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            return store.snapshot()
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Builds a QueryLambda from the captured spec and Long value and runs it with
     * DispatchUtils.runOn on the runner's dispatcher. Whatever runOn returns, or the value it
     * resumes with, is this lambda's result unchanged.
     */
    private fun collectWithDelay(result: Any?): Any? {
        val outcome: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val dispatcher = (p0 as QueryRunner).dispatcher
                val query = QueryLambda(p1 as QuerySpec?, p2 as Long?, null, 5)
                label = 1
                // If runOn suspends, outcome is the marker and is returned as is, which suspends
                // this lambda too.
                outcome = DispatchUtils.runOn(dispatcher, query, this)
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                outcome = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    /**
     * Runs the captured block with the receiver scope and routes its outcome to the
     * FutureCompleter. A value goes to set, a CancellationException cancels the completer's
     * future, and any other throwable goes to setException. Once the block has finished, by
     * returning or by throwing, the lambda returns Unit, so the outcome is reported only through
     * the completer.
     */
    private fun runCatchingResult(result: Any?): Any? {
        val completer = p2 as FutureCompleter
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            // Only the first run checks result here. A resumed failure is rethrown inside the try
            // below, so it reaches the same catch clauses as a synchronous failure.
            0 -> ResultChecks.throwOnFailure(result)
            1 -> {}
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            val value: Any?
            if (label == 0) {
                val scope = p0 as CoroutineScope?
                @Suppress("UNCHECKED_CAST")
                val block = p1 as (Any?, Any?) -> Any?
                label = 1
                // Label 1 is set before the call, so a suspended block resumes into the else
                // branch below with its value or failure.
                value = block(scope, this)
                if (value == suspended) {
                    return suspended
                }
            } else {
                ResultChecks.throwOnFailure(result)
                value = result
            }
            completer.set(value)
        } catch (e: CancellationException) {
            // attemptedSetting is marked before anything else. The tag, future and cancellation
            // future are cleared only when the delegate's cancel(true) returns true.
            completer.attemptedSetting = true
            val future = completer.future
            if (future != null && future.delegate.cancel(true)) {
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        } catch (e: Throwable) {
            completer.setException(e)
        }
        return Unit
    }

    /**
     * Decides what MainActivity opens on launch. With the WhatsNew feature off, it goes straight
     * to the router with a primary RouteLambda and a FallbackLambda. With it on, the first
     * settings value is read. If routing is disabled or the launch is already handled, it opens
     * WhatsNewActivity only when not yet handled and then stops. Otherwise it also runs the
     * router.
     */
    private fun openWhatsNewOrRoute(result: Any?): Any? {
        val uri = p2 as Uri?
        val activity = p1 as MainActivity
        val coordinator = p0 as MainLaunchCoordinator
        val launchState = coordinator.launchState
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val checkSettings: Boolean
        val settings: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // The registry is looked up by class, and the result is cast to WhatsNewFeature
                // before isEnabled is read.
                if (!(coordinator.featureRegistry.get(WhatsNewFeature::class.java) as WhatsNewFeature).isEnabled()) {
                    checkSettings = false
                    settings = null
                } else {
                    val settingsFlow = coordinator.settingsStore.settingsFlow()
                    label = 1
                    // FlowUtils.first reads one settings value. If it suspends, the value arrives
                    // at label 1, which sets checkSettings just like the immediate path.
                    settings = FlowUtils.first(settingsFlow, this)
                    if (settings == suspended) {
                        return suspended
                    }
                    checkSettings = true
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                settings = result
                checkSettings = true
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Worked cases with the feature on: routeEnabled false and handled false opens
        // WhatsNewActivity; handled true returns with nothing opened; routeEnabled true and
        // handled false goes to the router.
        if (checkSettings && (!(settings as AppSettings).routeEnabled || launchState.handled)) {
            if (!launchState.handled) {
                activity.startActivity(Intent(activity, WhatsNewActivity::class.java))
            }
            return Unit
        }
        val router = coordinator.router
        val primary = RouteLambda(coordinator, activity, uri, null)
        val fallback = FallbackLambda(coordinator, uri, activity, null, 1)
        // Label 2 means only the router's completion remains; its branch above checks the result
        // and returns Unit.
        label = 2
        if (router.run(primary, fallback, this) == suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Registers the uri and input event with the AttributionController's client, passing nulls
     * through as they are. The client's return value is ignored, and the body returns Unit after a
     * check for failure.
     */
    private fun forwardInputEvent(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val client = (p0 as AttributionController).client
                val uri = p1 as Uri?
                val event = p2 as InputEvent?
                label = 1
                if (client.register(uri, event, this) == suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Downloads through MediaFileCacheManager.download for the captured url list and returns the
     * outcome wrapped in a ResultWrapper. When the outcome is a file, it is added to the media
     * index first. The add happens inline, or inside withContextOf on the index's io dispatcher
     * with WorkLambda when FileChecks.needsBackgroundWork reports true.
     */
    private fun loadFileResult(result: Any?): Any? {
        val manager = p1 as MediaFileCacheManager
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val downloaded: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val urls = p2 as List<*>?
                label = 1
                downloaded = MediaFileCacheManager.download(manager, urls, this)
                if (downloaded == suspended) {
                    return suspended
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                // On resume, the result is a ResultWrapper, and its value is taken as the download
                // outcome.
                downloaded = (result as ResultWrapper).value
            }
            // After the io work completes, the download outcome saved in p0 is returned; the io
            // work's own result is dropped.
            2 -> {
                downloaded = p0
                ResultChecks.throwOnFailure(result)
                return ResultWrapper(downloaded)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A ResultFailure yields no file, so nothing is indexed. The failure itself is still
        // returned, wrapped, at the end.
        val file = (if (downloaded is ResultFailure) null else downloaded) as File?
        if (file != null) {
            val needsBackgroundWork = FileChecks.needsBackgroundWork(file)
            val indexLazy = manager.mediaIndex
            if (!needsBackgroundWork) {
                (indexLazy.getValue() as MediaIndex).add(file)
            } else {
                val index = indexLazy.getValue() as MediaIndex
                // The download outcome is saved in p0 before switching to io, so the label 2
                // branch can return it.
                p0 = downloaded
                label = 2
                val done = CoroutineBuilders.withContextOf(index.dispatchers.io(), WorkLambda(index, file, null, 12), this)
                if (done == suspended) {
                    return suspended
                }
            }
        }
        return ResultWrapper(downloaded)
    }

    /**
     * Looks up the downloaded file's record in the media index and writes it back with a resolved
     * MIME type, the request's display name and the download's source url. If neither the stored
     * type nor the requested type has a video or image major part, the type is sniffed from the
     * file's first 16 bytes. If the index has no record, the body returns Unit without updating
     * anything.
     */
    private fun resolveMimeType(result: Any?): Any? {
        val mediaIndex = (p1 as MediaFileCacheManager).mediaIndex
        val request = p2 as MediaRequest
        var mimeType = request.mimeType
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val downloaded: DownloadedFile
        val found: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                downloaded = p0 as DownloadedFile
                val index = mediaIndex.getValue() as MediaIndex
                val file = downloaded.file
                // The DownloadedFile is saved in p0 so the file and source url are still available
                // after find resumes.
                p0 = downloaded
                label = 1
                found = index.find(file, this)
                if (found == suspended) {
                    return suspended
                }
            }
            1 -> {
                downloaded = p0 as DownloadedFile
                ResultChecks.throwOnFailure(result)
                found = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A null record ends the body early: there is nothing to update.
        val record = found as MediaRecord? ?: return Unit
        val storedType = record.mimeType
        var resolvedType = storedType
        // The major part is the text before the first slash, or null when there is no slash. For
        // example, video/mp4 gives video, while a bare mp4 or a null type gives null, which counts
        // as neither video nor image.
        val storedMajor = storedType?.let { val slash = it.indexOf('/'); if (slash != -1) it.substring(0, slash) else null }
        // Worked cases: a stored image/png is kept; a stored null with a requested video/mp4 uses
        // video/mp4; when both are unusable, the type is sniffed from the file.
        if ("video" != storedMajor) {
            val storedMajorAgain = storedType?.let { val slash = it.indexOf('/'); if (slash != -1) it.substring(0, slash) else null }
            if ("image" != storedMajorAgain) {
                val requestedMajor = mimeType?.let { val slash = it.indexOf('/'); if (slash != -1) it.substring(0, slash) else null }
                if ("video" != requestedMajor) {
                    val requestedMajorAgain = mimeType?.let { val slash = it.indexOf('/'); if (slash != -1) it.substring(0, slash) else null }
                    if ("image" != requestedMajorAgain) {
                        // Neither type is known to be media: sniff it from the file's leading bytes.
                        val file = downloaded.file
                        // The header buffer has 16 bytes. If opening or reading fails, the
                        // exception is swallowed and read stays -1, which leads to
                        // application/octet-stream.
                        var header = ByteArray(16)
                        var read = -1
                        try {
                            val stream = FileInputStream(file)
                            val count = stream.use { it.read(header) }
                            read = count
                        } catch (ignored: Exception) {
                        }
                        // A read shorter than 4 bytes counts as unknown. A read between 4 and 15
                        // bytes is trimmed, so the signature checks only see bytes that were
                        // actually read.
                        if (read >= 4) {
                            if (read < 16) {
                                header = Arrays.copyOf(header, read)
                            }
                            if (ByteSignatures.startsWith(header, 255, 216, 255)) {
                                mimeType = "image/jpeg"
                            } else if (ByteSignatures.startsWith(header, 137, 80, 78, 71)) {
                                mimeType = "image/png"
                            } else if (ByteSignatures.startsWith(header, 71, 73, 70)) {
                                mimeType = "image/gif"
                            } else if (ByteSignatures.startsWith(header, 82, 73, 70, 70) && ByteSignatures.hasTypeTag(header, 87, 69, 66, 80)) {
                                mimeType = "image/webp"
                            } else if (ByteSignatures.startsWith(header, 0, 0, 0, 24, 102, 116, 121, 112, 109, 112, 52)
                                || ByteSignatures.startsWith(header, 0, 0, 0, 32, 102, 116, 121, 112, 109, 112, 52)) {
                                mimeType = "video/mp4"
                            } else if (ByteSignatures.startsWith(header, 26, 69, 223, 163)) {
                                mimeType = "video/webm"
                            } else if (ByteSignatures.startsWith(header, 82, 73, 70, 70) && ByteSignatures.hasTypeTag(header, 65, 86, 73, 32)) {
                                mimeType = "video/avi"
                            } else if (ByteSignatures.startsWith(header, 73, 68, 51) || ByteSignatures.startsWith(header, 255, 251)
                                || ByteSignatures.startsWith(header, 255, 243)) {
                                mimeType = "audio/mpeg"
                            } else if (ByteSignatures.startsWith(header, 37, 80, 68, 70)) {
                                mimeType = "application/pdf"
                            } else if (ByteSignatures.startsWith(header, 80, 75, 3, 4) || ByteSignatures.startsWith(header, 80, 75, 5, 6)
                                || ByteSignatures.startsWith(header, 80, 75, 7, 8)) {
                                mimeType = "application/zip"
                            } else {
                                mimeType = "application/octet-stream"
                            }
                        } else {
                            mimeType = "application/octet-stream"
                        }
                    }
                }
                // Reached for both the requested-type path and the sniffed path; in both, mimeType
                // is the value written.
                resolvedType = mimeType
            }
        }
        (mediaIndex.getValue() as MediaIndex).update(
            MediaRecord.copy(record, resolvedType, 0L, request.displayName, downloaded.sourceUrl, null, 205)
        )
        // The record is written back even when the resolved type equals the stored one, so the
        // display name and source url are always refreshed.
        return Unit
    }

    /**
     * Returns a cached file for one of the urls, joins a download already running, or starts a new
     * one. The steps are: reject an empty list; return the first mapped cached file that exists
     * and is not empty; await a running DownloadTask if any url has one; otherwise optionally run
     * cache cleanup, fetch a MediaRequest on io, prepare the target file, register or reuse a task
     * under the downloads lock, and await it with a case-12 lambda. Every result is wrapped in a
     * ResultWrapper.
     */
    private fun resolveMediaFile(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var config: CacheConfig? = null
        var info: Any? = null
        var downloadResult: Any? = null
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // An empty list returns a wrapped ResultFailure rather than throwing.
                if ((p1 as List<*>).isEmpty()) {
                    return ResultWrapper(ResultFailure(Exception("Url list is empty")))
                }
                config = (p2 as MediaFileCacheManager).config
                // Prefer a file that is already cached and not empty.
                val cached = (p1 as List<*>).asSequence()
                    .map(CacheLookupLambda(p2 as MediaFileCacheManager, 27))
                    .firstOrNull {
                        // CacheLookupLambda maps each url to a Pair whose second part is the
                        // candidate File. A file of zero length is not accepted as cached.
                        val file = (it as Pair<*, *>).second as File
                        file.exists() && file.length() > 0L
                    }
                val cachedPair = cached as Pair<*, *>?
                if (cachedPair != null) {
                    (p2 as MediaFileCacheManager).logger.debug("MediaFileCacheManager", LogMessageLambda(cachedPair, 21))
                    return ResultWrapper(cachedPair.second)
                }
                var task: DownloadTask? = null
                @Suppress("UNCHECKED_CAST")
                for (url in p1 as List<String>) {
                    // Urls for which fileFor returns null are skipped.
                    val file = (p2 as MediaFileCacheManager).fileFor(url) ?: continue
                    val downloads = (p2 as MediaFileCacheManager).downloads
                    // The lookup is made under the downloads lock, and the key combines the url
                    // with the file's path.
                    val running = synchronized(downloads.lock) {
                        (downloads.tasks as LinkedHashMap<Any?, Any?>)
                            .get(DownloadKey(url, Objects.requireNonNull(file.path))) as DownloadTask?
                    }
                    task = running
                    // The first url with a running task wins, and the remaining urls are not
                    // checked.
                    if (task != null) {
                        break
                    }
                }
                val manager = p2 as MediaFileCacheManager
                if (task == null) {
                    // config is saved to p0 and label is set to 2 before cleanup, so the fetch
                    // step runs next whether or not cleanup suspended.
                    p0 = config
                    label = 2
                    val cacheConfig = manager.config
                    val cleanup: Any?
                    if (cacheConfig.settings.cleanupEnabled) {
                        manager.logger.debug("MediaFileCacheManager", LogMessages.cleanupStarting)
                        var cleanupResult = manager.cleanup(cacheConfig, this)
                        // Any cleanup return other than the suspended marker becomes Unit, so only
                        // a real suspension changes the flow.
                        if (cleanupResult != CoroutineState.COROUTINE_SUSPENDED) {
                            cleanupResult = Unit
                        }
                        cleanup = cleanupResult
                    } else {
                        cleanup = Unit
                    }
                    if (cleanup == suspended) {
                        return suspended
                    }
                } else {
                    label = 1
                    // An existing task is awaited with no follow-up lambda, unlike the
                    // new-download path further down.
                    val awaited = manager.awaitDownload(task, null, this)
                    if (awaited == suspended) {
                        return suspended
                    }
                    // An immediate result is wrapped directly; the label 1 branch instead unwraps
                    // the ResultWrapper it resumes with and wraps the value again.
                    return ResultWrapper(awaited)
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return ResultWrapper((result as ResultWrapper).value)
            }
            2 -> {
                config = p0 as CacheConfig
                ResultChecks.throwOnFailure(result)
            }
            3 -> {
                config = p0 as CacheConfig
                ResultChecks.throwOnFailure(result)
                info = result
            }
            4 -> {
                ResultChecks.throwOnFailure(result)
                downloadResult = (result as ResultWrapper).value
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // From here the label tells how far the download has got.
        if (label == 2) {
            val manager = p2 as MediaFileCacheManager
            val urls = p1 as List<*>
            p0 = config
            // Label 3 is set before the io fetch. If the fetch returns at once, the label 3 block
            // below runs within the same call.
            label = 3
            info = CoroutineBuilders.withContextOf(manager.dispatchers.io(), FetchInfoLambda(manager, config, urls, null, 1), this)
            if (info == suspended) {
                return suspended
            }
        }
        if (label == 3) {
            val request = info as MediaRequest
            val url = request.url
            val manager = p2 as MediaFileCacheManager
            val file = manager.fileFor(url)
            if (file != null) {
                // Parent directories are created before the download is registered; the result of
                // mkdirs is not checked.
                val parentFile = file.parentFile
                if (parentFile != null) {
                    parentFile.mkdirs()
                }
            }
            if (file == null) {
                // A url that fileFor cannot map ends the body with a wrapped failure that names
                // the url.
                return ResultWrapper(ResultFailure(Exception("Can't create file for media file by url ($url)")))
            }
            val downloads = manager.downloads
            val timeout = (config as CacheConfig).limits.timeout
            val duration = DurationValue(timeout)
            // The check and the insert happen under one lock, so callers racing on the same key
            // share one DownloadTask instead of starting two.
            val task = synchronized(downloads.lock) {
                val key = DownloadKey(url, Objects.requireNonNull(file.path))
                @Suppress("UNCHECKED_CAST")
                val tasks = downloads.tasks as LinkedHashMap<Any?, Any?>
                var existing = tasks.get(key) as DownloadTask?
                if (existing != null) {
                    (downloads.logger as DebugLogger).debug("DownloadManager", DownloadLogLambda(url, 2))
                } else {
                    // The new task's async block runs in the downloads' lazily created scope and
                    // receives the configured timeout as a DurationValue.
                    existing = DownloadTask(
                        url,
                        CoroutineBuilders.asyncOf(
                            (downloads.scope as LazyValue).getValue() as CoroutineScope, null, null,
                            TaskLambda(downloads, url, file, duration, key, null, 2), 3
                        )
                    )
                    tasks.put(key, existing)
                }
                existing
            }
            // config is no longer needed once the task exists, so p0 is cleared before the final
            // wait.
            p0 = null
            label = 4
            // The case-12 lambda passed to awaitDownload captures the manager and request; as case
            // 12 it runs resolveMimeType.
            downloadResult = manager.awaitDownload(task, MasksLambda(manager, request, null, 12), this)
            if (downloadResult == suspended) {
                return suspended
            }
        }
        return ResultWrapper(downloadResult)
    }

    /**
     * Waits two seconds, then releases the tracker for each key present in the pool. Before each
     * key it checks that the scope is still active. A CancellationException from a release is
     * rethrown, and an OutOfMemoryError clears the whole pool and ends the body. Any other error
     * is ignored, so the remaining keys are still released.
     */
    private fun releaseTrackers(result: Any?): Any? {
        val scope = p0 as CoroutineScope?
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // 2000 is converted to a Duration in milliseconds for the delay.
                val delay = DurationUtils.toDuration(2000L, DurationKind.MILLISECONDS)
                p0 = scope
                label = 1
                if (Delays.delay(delay, this) == suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val keys = p1 as Set<*>
        val pool = p2 as TrackerPool
        for (key in keys) {
            val trackerKey = key as TrackerKey
            // Activity is checked for each key, so a cancelled scope stops the loop between
            // releases.
            ScopeChecks.ensureActive(scope)
            val outcome: Any? = try {
                // Keys with no lazy entry, or whose lazy value is null, produce null and are
                // skipped without error.
                val lazy = pool.trackers.get(trackerKey) as Lazy<*>?
                if (lazy != null) {
                    val tracker = lazy.value as TrackerHandle?
                    if (tracker != null) {
                        tracker.release()
                        Unit
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Throwable) {
                ResultFailure(e)
            }
            // Only a ResultFailure from the catch above yields an error here; Unit and null
            // outcomes pass.
            val error = ResultWrapper.exceptionOrNull(outcome)
            if (error != null) {
                if (error is CancellationException) {
                    throw error
                }
                if (error is OutOfMemoryError) {
                    pool.clearAll()
                    return Unit
                }
            }
        }
        return Unit
    }

    /**
     * Emits the set of table names to the tracker's invalidation flow, then notifies each
     * registered observer whose table names overlap the emitted ones, comparing
     * case-insensitively. SelfObserver instances are skipped.
     */
    private fun emitAndNotify(result: Any?): Any? {
        val tracker = p2 as TableInvalidationTracker
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val tables: Set<String>
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                @Suppress("UNCHECKED_CAST")
                val names = p1 as Array<String>
                // Duplicate names in the array collapse into one set entry. For example, [users,
                // users, posts] emits {users, posts}.
                tables = setOf(*names)
                val flow = tracker.invalidationFlow
                // The set is saved in p0 because the matching below still needs it after emit
                // resumes.
                p0 = tables
                label = 1
                if (flow.emit(tables, this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                tables = p0 as Set<String>
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val registry = tracker.registry
        val lock: ReentrantLock = registry.lock
        // Entries are copied to a list under the lock and notified after unlocking, so observer
        // callbacks do not run while the lock is held.
        lock.lock()
        val entries: List<*>
        try {
            entries = registry.entries.values.toList()
        } finally {
            lock.unlock()
        }
        for (item in entries) {
            val entry = item as ObserverEntry
            val observer = entry.observer
            if (observer !is SelfObserver) {
                val tableNames = entry.tableNames
                // Zero observer names never match. One name uses the entry's prebuilt singleton
                // set. Several names collect each observer name that matches an emitted table, in
                // the observer's own spelling. For example, emitted {USERS} against observer names
                // [users, posts] gives {users}.
                val invalidated: Set<String> = when (tableNames.size) {
                    0 -> emptySet()
                    1 -> if (tables.any { it.equals(tableNames[0], ignoreCase = true) }) entry.singleTableSet else emptySet()
                    else -> buildSet {
                        for (table in tables) {
                            for (name in tableNames) {
                                if (name.equals(table, ignoreCase = true)) {
                                    add(name)
                                    break
                                }
                            }
                        }
                    }
                }
                // Observers with no overlap are not called at all, rather than being called with
                // an empty set.
                if (invalidated.isNotEmpty()) {
                    entry.observer.onInvalidated(invalidated)
                }
            }
        }
        return Unit
    }

    /**
     * Producer body that watches a file through a shared DirectoryWatcher for its parent
     * directory. It registers a listener for the file, starting the watcher when that is its first
     * listener. It then sends one Unit into the channel at once and suspends in awaitClose. The
     * close handler built from UnregisterLambda removes the listener again.
     */
    private fun watchFileAsync(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val channel: ProducerChannel
        val unregister: UnregisterLambda
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                channel = p0 as ProducerChannel
                val file = p2 as File
                val listener = CallbackLambda(23, file, channel)
                // A file with no parent directory fails here through the not-null assertion.
                val parentFile = file.parentFile!!
                // Watchers are keyed by the canonical directory path, so different spellings of
                // the same directory share one watcher.
                val watchedDirPath = parentFile.canonicalFile.path
                synchronized(DirectoryWatcher.lock) {
                    val watchers = DirectoryWatcher.watchers
                    var watcher = watchers.get(watchedDirPath)
                    if (watcher == null) {
                        watcher = DirectoryWatcher(Objects.requireNonNull(watchedDirPath))
                        watchers.put(watchedDirPath, watcher)
                    }
                    val directoryWatcher = watcher as DirectoryWatcher
                    directoryWatcher.listeners.add(listener)
                    // Only the step to exactly one listener starts watching; later listeners join
                    // a watcher that is already running.
                    if (directoryWatcher.listeners.size == 1) {
                        directoryWatcher.startWatching()
                    }
                }
                // UnregisterLambda receives the same path and listener, so closing removes exactly
                // this registration.
                unregister = UnregisterLambda(1, watchedDirPath, listener)
                // The channel and unregister lambda are saved before send, so the label 1 branch
                // can still install the close handler.
                p0 = channel
                p1 = unregister
                label = 1
                if (channel.send(Unit, this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                unregister = p1 as UnregisterLambda
                channel = p0 as ProducerChannel
                ResultChecks.throwOnFailure(result)
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val onClose = CloseHandlerLambda(unregister, 6)
        // Both slots are cleared before the final suspension; after it, label 2 only checks the
        // result.
        p0 = null
        p1 = null
        label = 2
        if (ProducerUtils.awaitClose(channel, onClose, this) == suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Waits on the controller's render gate with a 3000L timeout. If the gate reports ready, it
     * finishes the gate for SURFACE_RENDERER, passing whether the mode is APPLY and the onDone
     * callback, then releases the current renderer if there is one. If the gate is not ready,
     * onDone is called directly.
     */
    private fun awaitSurfaceRender(result: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val onDone = p2 as () -> Any?
        val controller = p0 as PlaybackController
        val gate = controller.renderGate
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val ready: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Label 1 is set first, so a suspended wait resumes with the readiness Boolean as
                // result.
                label = 1
                ready = gate.awaitReady(3000L, this)
                if (ready == suspended) {
                    return suspended
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                ready = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (ready as Boolean) {
            RenderGate.finish(gate, RenderTarget.SURFACE_RENDERER, (p1 as ApplyMode?) == ApplyMode.APPLY, onDone, 4)
            val renderer = controller.currentRenderer()
            if (renderer != null) {
                renderer.release()
            }
        } else {
            // On timeout or not-ready, only the callback runs; the gate is not finished and no
            // renderer is released.
            onDone()
        }
        return Unit
    }

    /**
     * Stops rendering for the controller. If the render job is missing, or is inactive and
     * cancelled, it only clears the job reference and the frame queue. Otherwise, when a frame is
     * pending, it first waits for that frame in the queue, then cancels the job, drops the
     * reference and clears the queue.
     */
    private fun clearTool(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val controller: PlaybackController
        val frames: FrameQueue
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                controller = p2 as PlaybackController
                frames = controller.frameQueue
                val job = controller.renderJob
                if (job == null || !job.isActive) {
                    val current = controller.renderJob
                    // An inactive job that is not cancelled, such as one that has finished, falls
                    // through to the wait-and-cancel path below.
                    if (current == null || current.isCancelled) {
                        controller.renderJob = null
                        frames.clear()
                        return Unit
                    }
                }
                val pending = controller.pendingFrame
                if (pending != null) {
                    val frame = pending.frame
                    // The controller and queue are saved in p0 and p1 so the label 1 branch can
                    // finish the cleanup.
                    p0 = controller
                    p1 = frames
                    label = 1
                    if (frames.await(frame, this) == suspended) {
                        return suspended
                    }
                }
            }
            1 -> {
                frames = p1 as FrameQueue
                controller = p0 as PlaybackController
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The job is read again here, because it may have changed while waiting for the frame.
        val job = controller.renderJob
        if (job != null) {
            job.cancel(null)
        }
        controller.renderJob = null
        frames.clear()
        return Unit
    }

    /**
     * Producer body for a network constraint. It uses the spec's NetworkRequest, or builds one
     * from the spec's network type, and closes the channel at once when neither exists. Otherwise
     * it launches the tracker's work, registers for network changes that report met or not met
     * through onChange, and suspends in awaitClose until the channel closes. On SDK 30 and later,
     * one shared default-network callback serves all requests; earlier versions register one
     * callback per request.
     */
    private fun registerNetworkConstraint(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val channel = p0 as ProducerChannel
                // A request supplied by the spec takes precedence over one derived from the
                // network type.
                var request: NetworkRequest? = (p1 as ConstraintSpec).requiredNetworkRequest()
                if (request == null) {
                    val networkType = (p1 as ConstraintSpec).requiredNetworkType()
                    if (networkType == NetworkKind.NOT_REQUIRED) {
                        request = null
                    } else {
                        // Every derived request starts from the same added and removed
                        // capabilities, whatever the network type.
                        var builder = NetworkRequest.Builder().addCapability(12).addCapability(16)
                            .removeCapability(15).removeCapability(13)
                        // On SDK 30 and later, the temporarily-unmetered type adds one extra
                        // capability and skips the ordinal switch.
                        if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkKind.TEMPORARILY_UNMETERED) {
                            request = builder.addCapability(25).build()
                        } else {
                            // Ordinals other than 2, 3 and 4 add nothing beyond the base set.
                            when (networkType.ordinal) {
                                2 -> builder = builder.addCapability(11)
                                3 -> builder = builder.addCapability(18)
                                4 -> builder = builder.addTransportType(0)
                            }
                            request = builder.build()
                        }
                    }
                }
                if (request == null) {
                    channel.channel().close(null)
                    return Unit
                }
                val tracker = p2 as NetworkConstraintTracker
                // The tracker's work is launched in the producer's scope before any callback is
                // registered.
                val job = CoroutineBuilders.launchOf(channel, null, null, WorkLambda(tracker, channel, null, 18), 3)
                val onChange = CallbackLambda(27, job, channel)
                val unregister: Any
                if (Build.VERSION.SDK_INT >= 30) {
                    val shared = SharedNetworkCallback.instance
                    val manager: ConnectivityManager = tracker.connectivityManager
                    synchronized(SharedNetworkCallback.lock) {
                        val requests = SharedNetworkCallback.requests
                        // Emptiness is read before the put, so only the first entry registers the
                        // shared callback with the ConnectivityManager.
                        val empty = requests.isEmpty()
                        requests.put(onChange, request)
                        if (empty) {
                            WorkLogger.get().debug(ConstraintTags.tag, "NetworkRequestConstraintController register shared callback")
                            manager.registerDefaultNetworkCallback(shared)
                        } else if (SharedNetworkCallback.hasCapabilities && SharedNetworkCallback.blocked != null) {
                            WorkLogger.get().debug(ConstraintTags.tag, "NetworkRequestConstraintController send initial capabilities")
                            val capabilities: NetworkCapabilities? = SharedNetworkCallback.capabilities
                            val blocked = SharedNetworkCallback.blocked!!
                            onChange.invoke(
                                if (!blocked && request.canBeSatisfiedBy(capabilities)) ConstraintsMet.instance
                                else ConstraintsNotMet(7)
                            )
                        }
                    }
                    // UnregisterSharedLambda receives onChange and the manager, the same key used
                    // for the put into requests above.
                    unregister = UnregisterSharedLambda(22, onChange, manager)
                } else {
                    val manager: ConnectivityManager = tracker.connectivityManager
                    val callback = NetworkCallbackAdapter(onChange)
                    val registered = Ref.BooleanRef()
                    try {
                        WorkLogger.get().debug(ConstraintTags.tag, "NetworkRequestConstraintController register callback")
                        manager.registerNetworkCallback(request, callback)
                        registered.element = true
                    } catch (e: RuntimeException) {
                        // Only an exception whose class name ends with TooManyRequestsException is
                        // absorbed. It is logged at debug level and reported as not met, and
                        // registered stays false when it is handed to the unregister lambda.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException", false)) {
                            throw e
                        }
                        val logger = WorkLogger.get()
                        val tag = ConstraintTags.tag
                        if (logger.minLevel <= 3) {
                            Log.d(tag, "NetworkRequestConstraintController couldn't register callback", e)
                        }
                        onChange.invoke(ConstraintsNotMet(7))
                    }
                    unregister = UnregisterCallbackLambda(registered, manager, callback, 12)
                }
                // The close callback wraps whichever unregister lambda was chosen, so closing the
                // channel removes the registration for either SDK path.
                val onClose = CloseCallbackLambda(4, unregister)
                label = 1
                if (ProducerUtils.awaitClose(channel, onClose, this) == suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Converts the signal channel to a flow and collects it with a ForwardingCollector that pairs
     * the event sink with the receiver scope. Returns Unit when the flow completes.
     */
    private fun collectFlow(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = p0 as CoroutineScope?
                val flow = FlowUtils.asFlow(p1 as SignalChannel?)
                val collector = ForwardingCollector(19, p2 as EventSink?, scope)
                label = 1
                if (flow.collect(collector, this) == suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Applies one page event to the presenter. A static list is presented as a single page with no
     * placeholders. A REFRESH insert presents the event's pages, placeholders and load states.
     * Other inserts and drops go through the page store, after one yield if a hint is pending, and
     * then refresh the UI snapshot. Load-state events only update load states. Inserts, drops and
     * static lists then call every listener.
     */
    private fun handlePagingEvent(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // Work left after resuming: 0 none, 1 apply an insert, 2 finish an applied insert, 3 apply a drop.
        var phase: Int
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val event = p0 as PageEventBase
                if (event is StaticListEvent) {
                    val presenter = p1 as PagePresenter
                    // A static list becomes a single PageChunk at offset 0, presented with zero
                    // placeholders before and after.
                    val pages = listOf(PageChunk(0, event.data))
                    val hintReceiver = (p2 as PagingDataHolder).hintReceiver
                    label = 1
                    if (PagePresenter.presentNewList(presenter, pages, 0, 0, false, null, null, hintReceiver, this) == suspended) {
                        return suspended
                    }
                    phase = 0
                } else {
                    val isInsert = event is InsertEvent
                    if (isInsert && (event as InsertEvent).kind == LoadKind.REFRESH) {
                        val presenter = p1 as PagePresenter
                        val hintReceiver = (p2 as PagingDataHolder).hintReceiver
                        label = 2
                        if (PagePresenter.presentNewList(
                                presenter, event.pages, event.placeholdersBefore, event.placeholdersAfter, true,
                                event.source, event.mediator, hintReceiver, this
                            ) == suspended
                        ) {
                            return suspended
                        }
                        phase = 0
                    } else if (isInsert) {
                        // When pendingHint is true, the body yields once before touching pages.
                        // Label 3 then resumes into phase 1, and label 5 into phase 3.
                        if ((p1 as PagePresenter).pendingHint.getValue() as Boolean) {
                            label = 3
                            if (YieldUtils.yieldNow(this) == suspended) {
                                return suspended
                            }
                        }
                        phase = 1
                    } else if (event is DropEvent) {
                        if ((p1 as PagePresenter).pendingHint.getValue() as Boolean) {
                            label = 5
                            if (YieldUtils.yieldNow(this) == suspended) {
                                return suspended
                            }
                        }
                        phase = 3
                    } else {
                        if (event is LoadStateEvent) {
                            (p1 as PagePresenter).loadStates.set(event.source, event.mediator)
                        }
                        phase = 0
                    }
                }
            }
            1, 2 -> {
                ResultChecks.throwOnFailure(result)
                phase = 0
            }
            3 -> {
                ResultChecks.throwOnFailure(result)
                phase = 1
            }
            4 -> {
                ResultChecks.throwOnFailure(result)
                phase = 2
            }
            5 -> {
                ResultChecks.throwOnFailure(result)
                phase = 3
            }
            6 -> {
                ResultChecks.throwOnFailure(result)
                // Label 6 has no path to continue from and fails with a NullPointerException.
                throw NullPointerException()
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (phase == 1) {
            val presenter = p1 as PagePresenter
            presenter.pageStore.processEvent(p0 as PageEventBase)
            // Label becomes 4 before the UI snapshot is refreshed, and phase 2 continues in the
            // same call.
            label = 4
            val receiver = presenter.uiReceiver
            val snapshot = receiver.snapshotSource.snapshot()
            (receiver.state as MutableValue).setValue(snapshot)
            phase = 2
        }
        if (phase == 2) {
            val insert = p0 as InsertEvent
            (p1 as PagePresenter).loadStates.set(insert.source, insert.mediator)
            // The combined load states are read after this insert's states are set, so they
            // reflect the insert just processed.
            val combined = ((p1 as PagePresenter).loadStates.holder as LoadStateHolder).stateFlow.getValue() as CombinedStates?
            val sourceStates = if (combined != null) combined.source else null
            if (sourceStates == null) {
                Errors.illegalState("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                return null
            }
            val prependEnd = sourceStates.prepend.endReached
            val appendEnd = sourceStates.append.endReached
            val kind = insert.kind
            // No hint is sent once the end being loaded towards is reached.
            val hintNeeded = !(kind == LoadKind.PREPEND && prependEnd || kind == LoadKind.APPEND && appendEnd)
            // An insert whose pages all have empty data still sends a hint unless the end it loads
            // toward was reached.
            val allPagesEmpty = (insert.pages as Iterable<*>).all { (it as PageChunk).data.isEmpty() }
            val presenter = p1 as PagePresenter
            if (!hintNeeded) {
                presenter.lastAccessedIndexUnfulfilled = false
            } else if (presenter.lastAccessedIndexUnfulfilled || allPagesEmpty) {
                val store = presenter.pageStore
                // The last accessed index counts as fulfilled when it lies from placeholdersBefore
                // through placeholdersBefore plus dataCount, inclusive. For example, 10
                // placeholders and 20 items cover indices 10 to 30. Otherwise, a hint for that
                // index is sent to the hint receiver, if one is set.
                if (!allPagesEmpty && presenter.lastAccessedIndex >= store.placeholdersBefore
                    && presenter.lastAccessedIndex <= store.placeholdersBefore + store.dataCount
                ) {
                    presenter.lastAccessedIndexUnfulfilled = false
                } else {
                    val hintReceiver = presenter.hintReceiver
                    if (hintReceiver != null) {
                        hintReceiver.accessHint(store.accessHintForIndex(presenter.lastAccessedIndex))
                    }
                }
            }
            phase = 0
        }
        if (phase == 3) {
            val presenter = p1 as PagePresenter
            presenter.pageStore.processEvent(p0 as PageEventBase)
            // Label 6 is recorded before the snapshot refresh for a drop, and no suspension
            // follows in this call.
            label = 6
            val receiver = presenter.uiReceiver
            val snapshot = receiver.snapshotSource.snapshot()
            (receiver.state as MutableValue).setValue(snapshot)
            phase = 0
        }
        val event = p0 as PageEventBase
        // Load-state events and other event types do not notify listeners.
        if (event is InsertEvent || event is DropEvent || event is StaticListEvent) {
            @Suppress("UNCHECKED_CAST")
            for (listener in (p1 as PagePresenter).listeners as Iterable<() -> Any?>) {
                listener()
            }
        }
        return Unit
    }

    /**
     * Fetches a value from the source and stores it in the captured ObjectRef, so the caller reads
     * the outcome through the ref. The body itself returns Unit.
     */
    private fun awaitIntoRef(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val ref: Ref.ObjectRef<Any?>
        // On a resume at label 1, the incoming result is the fetched value, so it is stored as it
        // is.
        var value = result
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                @Suppress("UNCHECKED_CAST")
                ref = p1 as Ref.ObjectRef<Any?>
                val source = p2 as ValueSource
                // The ref is saved in p0 so it can still be assigned after fetch resumes.
                p0 = ref
                label = 1
                val fetched = source.fetch(this)
                if (fetched == suspended) {
                    return suspended
                }
                value = fetched
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                ref = p0 as Ref.ObjectRef<Any?>
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        ref.element = value
        return Unit
    }

    /**
     * Starts an async LoadLambda for the key in the receiver scope on the cache's dependency
     * context and registers it with PendingRequests. It then awaits the Deferred that registration
     * hands back and returns its value, either directly or at label 1 after a resume.
     */
    private fun awaitDeferred(result: Any?): Any? {
        val key = p2 as RequestKey
        val cache = p1 as RequestCache
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val deferred: Deferred<*> = PendingRequests.register(
                    key,
                    CoroutineBuilders.asyncOf(
                        p0 as CoroutineScope?,
                        cache.dependencies.contextLazy.getValue() as CoroutineContext, null,
                        LoadLambda(cache, key, null, 1), 2
                    )
                ).deferred()
                label = 1
                // Awaiting through a suspend lambda started with this continuation lets a
                // suspended await deliver its value at label 1.
                val awaitCall: suspend () -> Any? = { deferred.await() }
                @Suppress("UNCHECKED_CAST")
                val value = awaitCall.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>)
                if (value == suspended) {
                    return suspended
                }
                return value
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    /**
     * Passes the receiver scope and the argument to the handler with this continuation, then
     * returns the suspended marker whatever the handler returns. Only a later resume reaches label
     * 1, which checks for failure and finishes with Unit.
     */
    private fun invokeBlock(result: Any?): Any? {
        when (this.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = this.p0 as CoroutineScope?
                val handler = p1 as ScopedHandler
                val argument = p2 as HandlerArg?
                this.label = 1
                handler.invoke(scope, argument, this)
                // The handler does not return normally; this coroutine stays suspended.
                return CoroutineState.COROUTINE_SUSPENDED
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    /**
     * Calls the block with authentication header fields and returns an ApiResult. If the first
     * call fails with an HttpFailure of code 401, it retries once with headers fetched again. A
     * header failure is returned as it is. Block exceptions are mapped through
     * RemoteService.mapError. Any other throwable is logged and returned as an ApiFailure wrapping
     * an ApiError.
     */
    private fun requestRemoteService(result: Any?): Any? {
        val service = p2 as RemoteService?
        @Suppress("UNCHECKED_CAST")
        val block = p1 as (Any?, Any?) -> Any?
        val tokens = p0 as TokenProvider
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // Labels 1 to 4 are resume points; any other label is rejected before work starts.
        if (label == 0) {
            ResultChecks.throwOnFailure(result)
        } else if (label !in 1..4) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        var value = result
        var response: ApiResult? = null
        // Work left after resuming: 1 first call, 2 check for 401, 3 retried call, 4 done.
        var phase: Int
        try {
            when (label) {
                0 -> {
                    label = 1
                    value = tokens.getHeaders(false, this)
                    if (value == suspended) {
                        return suspended
                    }
                    phase = 1
                }
                // A resumed first header fetch: value already holds the headers passed in as
                // result.
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    phase = 1
                }
                // A resumed first block call: success is wrapped in ApiSuccess, and a failure
                // becomes a mapped error instead of propagating.
                2 -> {
                    response = try {
                        ResultChecks.throwOnFailure(result)
                        ApiSuccess(result)
                    } catch (e: Throwable) {
                        RemoteService.mapError(service, e)
                    }
                    phase = 2
                }
                3 -> {
                    ResultChecks.throwOnFailure(result)
                    phase = 3
                }
                else -> {
                    response = try {
                        ResultChecks.throwOnFailure(result)
                        ApiSuccess(result)
                    } catch (e: Throwable) {
                        RemoteService.mapError(service, e)
                    }
                    phase = 4
                }
            }
            if (phase == 1) {
                val headers = value as ApiResult
                // Headers that are neither success nor failure raise NoBranchMatched, which the
                // outer catch turns into a logged ApiFailure.
                if (headers !is ApiSuccess) {
                    if (headers !is ApiFailure) {
                        throw NoBranchMatched(0)
                    }
                    return headers
                }
                val fields = headers.value as Map<*, *>?
                response = try {
                    label = 2
                    val called = block(fields, this)
                    if (called == suspended) {
                        return suspended
                    }
                    ApiSuccess(called)
                } catch (e: Throwable) {
                    RemoteService.mapError(service, e)
                }
                phase = 2
            }
            if (phase == 2) {
                // Worked cases: a success returns at once, and an HttpFailure with code 500 is
                // returned unchanged. Code 401 fetches headers again and calls the block a second
                // time.
                if (response !is ApiFailure) {
                    return response
                }
                val error = response.error
                if (error !is HttpFailure || error.code != 401) {
                    return response
                }
                // Unauthorized: fetch fresh headers and retry once.
                label = 3
                // The second header fetch passes true where the first passed false.
                value = tokens.getHeaders(true, this)
                if (value == suspended) {
                    return suspended
                }
                phase = 3
            }
            if (phase == 3) {
                val headers = value as ApiResult
                if (headers !is ApiSuccess) {
                    if (headers !is ApiFailure) {
                        throw NoBranchMatched(0)
                    }
                    return headers
                }
                val fields = headers.value as Map<*, *>?
                response = try {
                    label = 4
                    val called = block(fields, this)
                    if (called == suspended) {
                        return suspended
                    }
                    ApiSuccess(called)
                } catch (e: Throwable) {
                    RemoteService.mapError(service, e)
                }
            }
            // A failing retry is returned as it is; there is no third attempt.
            return response
        } catch (error: Throwable) {
            // This catch covers throwables raised outside the mapped blocks, such as failures from
            // the header fetches.
            AppLog.instance.error(error, "Error while requesting remote service")
            return ApiFailure(ApiError(error))
        }
    }

    /**
     * Installs the overlay's touch handler and runs the captured block in a job on the main
     * dispatcher. It waits for the job to join and then restores the default touch listener. The
     * default listener is also restored when join throws or the resume carries a failure.
     */
    private fun withTouchListenerSwapped(result: Any?): Any? {
        val overlay = p1 as TouchOverlay
        val scope = p0 as CoroutineScope?
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                overlay.view().setOnTouchListener(overlay.touchHandler)
                @Suppress("UNCHECKED_CAST")
                val job = JobUtils.launchJob(scope, overlay.dispatchers.main(), BlockLambda(p2 as (() -> Any?)?, null, 1))
                // The scope is only needed to launch the job, so p0 is cleared before waiting.
                p0 = null
                label = 1
                val joined = try {
                    job.join(this)
                } catch (e: Throwable) {
                    overlay.view().setOnTouchListener(overlay.defaultTouch)
                    throw e
                }
                if (joined == suspended) {
                    return suspended
                }
            }
            1 -> try {
                ResultChecks.throwOnFailure(result)
            } catch (e: Throwable) {
                overlay.view().setOnTouchListener(overlay.defaultTouch)
                throw e
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        overlay.view().setOnTouchListener(overlay.defaultTouch)
        return Unit
    }

    /**
     * Applies an undo or redo of mask edits. It renders the previous or next MaskSnapshot to three
     * bitmaps on the background dispatcher. From that result it restores the tool selection, the
     * mask session layers, the editor bitmaps and the brush mode. Edits from other sources skip
     * the restoring. The progress indicator is hidden unless the source is silent, and the
     * EditState is returned.
     */
    private fun updateBrushState(result: Any?): Any? {
        val viewModel = p2 as RetouchViewModel
        val editor = viewModel.editor
        val toolItems = viewModel.toolItems
        val editState = p0 as EditState
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val matched: Boolean
        val snapshot: MaskSnapshot?
        val rendered: Any?
        val undo: Boolean
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val source = editState.source
                if (source is UndoSource) {
                    snapshot = (source.change as MaskChange).previous
                    // The edit state and snapshot are saved before rendering so they survive the
                    // switch to the background dispatcher.
                    p0 = editState
                    p1 = snapshot
                    label = 1
                    rendered = CoroutineBuilders.withContextOf(
                        BackgroundDispatcher.instance, RenderMasksLambda(viewModel, snapshot, null, 0), this
                    )
                    if (rendered == suspended) {
                        return suspended
                    }
                    matched = true
                    undo = true
                } else if (source is RedoSource) {
                    snapshot = (source.change as MaskChange).next
                    p0 = editState
                    p1 = snapshot
                    label = 2
                    rendered = CoroutineBuilders.withContextOf(
                        BackgroundDispatcher.instance, RenderMasksLambda(viewModel, snapshot, null, 1), this
                    )
                    if (rendered == suspended) {
                        return suspended
                    }
                    matched = true
                    undo = false
                } else {
                    snapshot = null
                    rendered = null
                    matched = false
                    undo = false
                }
            }
            1 -> {
                snapshot = p1 as MaskSnapshot?
                ResultChecks.throwOnFailure(result)
                rendered = result
                matched = true
                undo = true
            }
            2 -> {
                snapshot = p1 as MaskSnapshot?
                ResultChecks.throwOnFailure(result)
                rendered = result
                matched = true
                undo = false
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val restored: RestoredMasks? = if (!matched) {
            null
        } else {
            val bitmaps = rendered as Triple<*, *, *>
            // Cancellation is checked after rendering and before any view model or editor state is
            // changed.
            ContextChecks.ensureActive(context)
            val masks = snapshot as MaskSnapshot
            RestoredMasks(
                BitmapHolder(bitmaps.first as Bitmap),
                BitmapHolder(bitmaps.second as Bitmap),
                BitmapHolder(bitmaps.third as Bitmap),
                masks.opacity, masks.tool, masks.layers, undo
            )
        }
        if (restored != null) {
            val opacity = restored.opacity
            val tool = restored.tool
            if (tool != null) {
                val selectedIndex = viewModel.selectedIndex
                // Compare-and-set retry loop that stores the index of the first item whose tool
                // type matches the restored tool. first throws when no item matches.
                do {
                    val current = selectedIndex.getValue()
                    val items = toolItems.getValue() as List<*>
                    val match = (toolItems.getValue() as Iterable<*>).first { (it as ToolItem).toolType == tool.toolType }
                    val index = items.indexOf(match)
                } while (!selectedIndex.compareAndSet(current, index))
            }
            val session = viewModel.maskSession
            // The session is reset and its history cleared. Each restored layer is then added, and
            // layers whose id is in activeLayerIds are also restored.
            session.reset()
            session.clearHistory()
            for (item in restored.layers as Set<*>) {
                val layer = item as MaskLayer
                session.addLayer(layer)
                if (viewModel.activeLayerIds.contains(layer.id())) {
                    session.restoreLayer(layer.id())
                }
            }
            if (tool != null) {
                val loading = viewModel.isLoading
                // The loading flag is forced to false by a compare-and-set retry, whatever its
                // previous value.
                do {
                    val current = loading.getValue()
                } while (!loading.compareAndSet(current, false))
                session.selectTool(tool, opacity)
                viewModel.onToolRestored(tool)
            }
            editor.setMasks(restored.base.bitmap, restored.mask.bitmap, restored.overlay.bitmap)
            // The item is looked up by the restored tool's type, or by null when no tool was
            // restored.
            val toolItem = viewModel.itemsByTool.get(if (tool != null) tool.toolType else null) as ToolItem?
            if (toolItem != null) {
                val toolType: EditorToolTypes = toolItem.toolType
                val matchingTool = viewModel.toolsByType().get(toolType) as RetouchTool?
                if (matchingTool != null) {
                    editor.selectTool(matchingTool, true)
                    editor.setRetouchToolOpacity(opacity)
                }
                // Brush mode becomes ERASER if any item is already in eraser mode, and BRUSH
                // otherwise. Only the item of the selected type keeps that mode; the others are
                // reset to BRUSH. setBrushMode runs again on each compare-and-set retry.
                do {
                    val current = toolItems.getValue()
                    val items = current as List<*>
                    val eraser = items.firstOrNull { (it as ToolItem).mode == BrushMode.ERASER }
                    val mode = if (eraser != null) BrushMode.ERASER else BrushMode.BRUSH
                    editor.setBrushMode(mode)
                    val updated = items.map {
                        val entry = it as ToolItem
                        val selected = entry.toolType == toolType
                        ToolItem.copy(
                            entry, false, entry.toolType == toolType, selected, false,
                            if (entry.toolType == toolType) mode else BrushMode.BRUSH, false, 343
                        )
                    }
                } while (!toolItems.compareAndSet(current, updated))
            }
        }
        // Hiding is skipped for a silent source, whether or not anything was restored.
        if (editState.source !is SilentSource) {
            viewModel.progress.hide()
        }
        return editState
    }

    /**
     * Runs the block with the receiver scope and completes the captured deferred with its value,
     * or completes it exceptionally with what the block threw, either synchronously or after a
     * resume. The lambda returns Unit once the deferred is completed.
     */
    private fun completeWithResult(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val deferred: CompletableHandle
        var outcome: Any? = result
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = p0 as CoroutineScope?
                deferred = p1 as CompletableDeferredImpl
                @Suppress("UNCHECKED_CAST")
                val block = p2 as (Any?, Any?) -> Any?
                try {
                    // The deferred is saved in p0 before the call, so the label 1 branch can
                    // complete it.
                    p0 = deferred
                    label = 1
                    outcome = block(scope, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // Wrapping the throwable in a ResultFailure lets exceptionOrNull below choose
                    // exceptional completion for the synchronous throw and for a resumed failure
                    // alike.
                    outcome = ResultFailure(e)
                }
            }
            1 -> {
                deferred = p0 as CompletableHandle
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    outcome = ResultFailure(e)
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val error = ResultWrapper.exceptionOrNull(outcome)
        if (error == null) {
            deferred.complete(outcome)
        } else {
            deferred.completeExceptionally(error)
        }
        return Unit
    }

    /**
     * Reads the current settings from the repository store, then sends a support message through
     * the mailer with the application context, the captured topic and text, and the account id
     * from the settings. Returns Unit.
     */
    private fun reportDeviceInfo(result: Any?): Any? {
        val viewModel = p0 as SupportViewModel
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val settings: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val repository = viewModel.settingsRepository
                label = 1
                settings = repository.store.current(this)
                if (settings == suspended) {
                    return suspended
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                settings = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The settings value, immediate or resumed, is cast to AppSettings only to take the
        // account id.
        val accountId = (settings as AppSettings).accountId
        val mailer = viewModel.mailer
        val applicationContext: Context = viewModel.application.applicationContext
        mailer.send(applicationContext, p1 as SupportTopic?, p2 as String?, accountId)
        return Unit
    }
}
