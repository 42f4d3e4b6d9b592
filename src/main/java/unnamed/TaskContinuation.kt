/*
 * Runs about thirty unrelated coroutine bodies as hand-written state machines, covering background
 * work, media export, ad and purchase callbacks, editor and splash-screen models, analytics queues
 * and table-observer sync. A run starts in `invoke`, which asks `create` for a fresh instance
 * carrying the captured values (and, for some kinds, the receiver in `slot`), then calls
 * `invokeSuspend(Unit)` on it. Most bodies follow one pattern: check the incoming result, save in
 * `primary` or `slot` whatever must survive a suspension, advance `state`, call a suspending
 * function with `this` as its continuation, and return the suspended marker if that call
 * suspended. On resume the body checks the delivered result and continues from the saved step.
 * Each body rejects a step number it does not handle with the "resume before invoke" error.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.work.impl.model.WorkSpec

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.CrashReportingService
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.telvivo.m2.network.model.UploadedFile
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.editor.tools.SculptToolsFragment

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.text.StringsKt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

import org.json.JSONObject

/**
 * Suspend block shared by several coroutine bodies; [kind] selects the body that [invokeSuspend] runs
 * and [state] holds the resume point inside that body.
 */
class TaskContinuation : SuspendBlock, Function2<Any?, Any?, Any?> {

    /**
     * Zero means the body has not started; each body assigns the next step just before its
     * suspending call, so a resume with that call's result skips everything already done.
     */
    @JvmField
    var state: Int = 0

    /**
     * Fixed at construction; kinds 23 to 28 delegate to the private methods above `create`, and
     * `create` rebuilds any kind it does not list as 29.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a captured value or a saved local, depending on the kind; kind 6 overwrites it with
     * the session store at step 0 and kind 18 stores its lock here before the transaction, both so
     * the value can be read back after a resume.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Set once by every constructor and never reassigned, so it only ever carries a captured
     * value.
     */
    @JvmField
    val secondary: Any?

    @JvmField
    var slot: Any? = null

    /**
     * Kind 1 captures the host and the block up front; the scope event arrives later in `slot`
     * when `create` copies the receiver in.
     */
    constructor(host: ScopeHost, function: Function2<*, *, *>, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 1
        secondary = host
        primary = function
    }

    /**
     * Maps its arguments to first → `slot`, second → `primary`, third → `secondary`; `create`
     * relies on this order when it copies a three-value kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        slot = first
        primary = second
        secondary = third
    }

    /**
     * Leaves `slot` null so that `create` can put the receiver there, or so that bodies such as
     * kinds 11, 14, 17 and 27 can use it as scratch storage.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Only `secondary` is set; `primary` and `slot` start null and serve as scratch storage for
     * kinds 6 and 18.
     */
    constructor(value: Any?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        secondary = value
    }

    /**
     * Kind 24 keeps the extra value in `slot`, which `exportToUri` later passes to the export
     * listener together with the produced file.
     */
    constructor(exporter: MediaExporter, request: ExportRequest, extra: Any?, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 24
        primary = exporter
        secondary = request
        slot = extra
    }

    /**
     * Kind 23. If the work spec is expedited and the platform is below API 31, step 1 first runs
     * `ForegroundBlock` on a dispatcher built from the task executor's serial executor. Step 2
     * then logs, calls `startWork`, and waits on the returned future through
     * `WorkerRunner.awaitFuture`, returning its value. For example, an expedited spec on API 30
     * takes both steps. On API 31, or for a spec that is not expedited, the foreground result is
     * simply `Unit` and control goes straight to starting the work.
     */
    private fun runWorker(value: Any?): Any? {
        val worker = primary as WorkerTask
        val runState = slot as WorkerRunState
        val spec = runState.workSpec
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = state
        if (step != 0) {
            if (step != 1) {
                if (step == 2) {
                    // Resume from step 2: the awaited future's value is the body's result and is
                    // returned unchanged.
                    ResultUtils.checkResult(value)
                    return value
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resume from step 1 falls through to the log and `startWork` below, so the work
            // starts only after the foreground step has finished.
            ResultUtils.checkResult(value)
        } else {
            ResultUtils.checkResult(value)
            val context = runState.appContext
            val updater = secondary as ForegroundNotifier
            val executor = runState.taskExecutor
            state = 1
            val foreground: Any?
            // Expedited work on older platforms runs as foreground work first.
            if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                val serial = executor.serialExecutor
                foreground = CoroutineHelpers.runWithContext(
                    ExecutorDispatchers.fromExecutor(serial),
                    ForegroundBlock(worker, spec, updater, context, null, 1),
                    this
                )
            } else {
                foreground = Unit
            }
            // Only the foreground call can suspend on this path; returning here leaves `state` at
            // 1 so the resume continues at the start of the work.
            if (foreground === suspended) {
                return suspended
            }
        }
        WorkLogger.get().debug(WorkerRunner.TAG, "Starting work for " + spec.workerClassName)
        val future = worker.startWork()
        // Advanced before the await so that, if it suspends, the resume takes the step 2 branch
        // and hands back the future's value.
        state = 2
        val result = WorkerRunner.awaitFuture(future, worker, this)
        if (result !== suspended) {
            return result
        }
        return suspended
    }

    /**
     * Kind 24. Step 1 calls `exporter.export` with the request. A value returned directly at step
     * 0 is used as is, while a value delivered on resume is an `Outcome` whose inner value is
     * unwrapped. A `File` result notifies the listener and yields an `Outcome` holding
     * `Uri.fromFile`. Any other result yields an `Outcome` holding an `OutcomeFailure`, so callers
     * always receive an `Outcome` wrapper.
     */
    private fun exportToUri(value: Any?): Any? {
        val exporter = primary as MediaExporter
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = state
        val result: Any?
        if (step != 0) {
            if (step != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.checkResult(value)
            result = (value as Outcome).value
        } else {
            ResultUtils.checkResult(value)
            val request = secondary as ExportRequest
            state = 1
            result = exporter.export(request, this)
            if (result === suspended) {
                return suspended
            }
        }
        // An `OutcomeFailure` is treated the same as a missing file; a non-null value that is
        // neither a failure nor a `File` would fail this cast.
        val file = (if (result !is OutcomeFailure) result else null) as File?
        val produced: Any
        if (file != null) {
            // The listener is read from `exporter.listener` only at completion, so one set during
            // the export is notified; a null listener just skips notification.
            val listener = exporter.listener.value as ExportListener?
            listener?.onExported(file, slot)
            produced = Uri.fromFile(file)
        } else {
            // Falls back to a generic "Unknown error" exception when the result carries none, so
            // the failure wrapper always holds a throwable.
            val error = Outcome.exceptionOf(result)
            val failure = error ?: Exception("Unknown error")
            produced = OutcomeFailure(failure)
        }
        return Outcome(produced)
    }

    /**
     * Kind 25. Runs `ExportBlock` on the exporter's io dispatcher and waits for it to finish,
     * discarding the block's result and returning `Unit`. The five-argument constructor puts the
     * exporter in `slot`, the request in `primary` and the callback in `secondary`, which is why
     * the casts read the fields in that order.
     */
    private fun exportOnIo(value: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = state
        if (step != 0) {
            if (step != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.checkResult(value)
        } else {
            ResultUtils.checkResult(value)
            val exporter = slot as MediaExporter
            val request = primary as ExportRequest
            val callback = secondary as ExportCallback
            state = 1
            val result = CoroutineHelpers.runWithContext(
                exporter.dispatchers.io(),
                ExportBlock(request, exporter, callback, null, 5),
                this
            )
            if (result === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Kind 26. Reads the service object from the static holder `j.a`, builds a handler from the
     * context and the purchase, and passes the purchase, the callback and the handler to the
     * service's `a` together with this continuation. Whatever that call produces is discarded and
     * `Unit` is returned once it completes.
     */
    private fun validatePurchase(value: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = state
        if (step != 0) {
            if (step != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.checkResult(value)
        } else {
            ResultUtils.checkResult(value)
            val service = com.appodeal.ads.services.j.a.value as com.appodeal.ads.services.i
            val purchase = slot as InAppPurchase
            val callback = primary as InAppPurchaseValidateCallback
            val context = secondary as Context
            val handler = com.appodeal.ads.i(1, context, purchase)
            state = 1
            if (service.a(purchase, callback, handler, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Kind 27. Step 1 sends the request in `primary` through `o.f` and gets a response, which is
     * unwrapped from an `Outcome` on resume. A response that is not a failure is cast to
     * `JSONObject`, and step 2 passes it to `ClickResponseBlock` on the main dispatcher. A
     * response that carries an exception skips step 2, and step 3 runs `ClickFailureBlock` on the
     * main dispatcher instead. For example, a failed request goes 0 → 1 → 3 and a successful one
     * goes 0 → 1 → 2.
     */
    private fun trackClick(value: Any?): Any? {
        val listener = secondary as UnifiedAdCallbackClickTrackListener
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = state
        val response: Any?
        if (step == 3) {
            ResultUtils.checkResult(value)
            return Unit
        }
        if (step == 2) {
            // After the main-thread block the local response is gone, so it is read back from
            // `slot`, where it was saved before step 2 suspended.
            response = slot
            ResultUtils.checkResult(value)
        } else {
            if (step == 1) {
                ResultUtils.checkResult(value)
                response = (value as Outcome).value
            } else if (step == 0) {
                ResultUtils.checkResult(value)
                val request = primary as com.appodeal.ads.s3
                state = 1
                response = com.facebook.appevents.o.f(request, com.appodeal.ads.networking.processors.c.b, this)
                if (response === suspended) {
                    return suspended
                }
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A failure response bypasses the success block and drops to the exception check below
            // with `response` still holding the failure.
            if (response !is OutcomeFailure) {
                val json = response as JSONObject
                val block = ClickResponseBlock(9, listener, json, null, false)
                slot = response
                state = 2
                if (CoroutineHelpers.runWithContext(UiDispatchers.main, block, this) === suspended) {
                    return suspended
                }
            }
        }
        // Reached both after the success block and for failures; the failure block is posted only
        // when the response carries an exception.
        if (Outcome.exceptionOf(response) != null) {
            val block = ClickFailureBlock(listener, null, 27)
            slot = response
            state = 3
            if (CoroutineHelpers.runWithContext(UiDispatchers.main, block, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Kind 28. Step 1 passes the ad view from `slot`, the `c` value of the adapter in `primary`
     * and the ad format to `g.a`. `loadAd` is called on the view only after that call has
     * completed, so the view is never loaded before the call returns or resumes.
     */
    private fun loadMaxBanner(value: Any?): Any? {
        val adView = slot as MaxAdView
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = state
        if (step != 0) {
            if (step != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.checkResult(value)
        } else {
            ResultUtils.checkResult(value)
            val adapters = (primary as com.appodeal.ads.adapters.applovin_max.a).c
            val format = secondary as MaxAdFormat
            state = 1
            if (com.appodeal.ads.adapters.applovin_max.mediation.g.a(adView, adapters, format, this) === suspended) {
                return suspended
            }
        }
        adView.loadAd()
        return Unit
    }

    /**
     * Builds a new instance for a fresh run, because `invokeSuspend` mutates `state`, `slot` and
     * `primary` while a run is in progress. Which fields are copied, and whether the receiver
     * `value` goes into `slot`, depends on the kind. Any kind not listed below is rebuilt as kind
     * 29.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        val kind = this.kind
        val secondary = this.secondary
        when (kind) {
            // These bodies take their receiver from `slot`: a producer channel for 0, a coroutine
            // scope for 5 and 16, a send scope for 8, an asset-pack event for 10 and the
            // form-field map for 12.
            0, 5, 8, 10, 12, 16 -> {
                val next = TaskContinuation(primary, secondary, continuation, kind)
                next.slot = value
                return next
            }
            1 -> {
                // The kind 1 constructor takes the host and the block in the reverse order of how
                // they are stored, hence the swapped fields here.
                val next = TaskContinuation(secondary as ScopeHost, primary as Function2<*, *, *>, continuation)
                next.slot = value
                return next
            }
            // These kinds capture three values up front and ignore the receiver; the five-argument
            // constructor restores each field to its original place.
            2, 3, 4, 7, 9, 13, 15, 19, 20, 21, 22, 23, 25, 26, 28 ->
                return TaskContinuation(slot, primary, secondary, continuation, kind)
            // Only `secondary` is carried over, because kind 6 uses `primary` and `slot` purely
            // for values saved across the lock suspension.
            6 -> return TaskContinuation(secondary, continuation, 6)
            // These kinds ignore the receiver and start with an empty `slot`, which their bodies
            // then use as scratch storage across suspensions.
            11, 14, 17, 27 -> return TaskContinuation(primary, secondary, continuation, kind)
            18 -> {
                // For kind 18 the receiver is the sync session that the body checks for being
                // closed.
                val next = TaskContinuation(secondary, continuation, 18)
                next.slot = value
                return next
            }
            24 -> return TaskContinuation(primary as MediaExporter, secondary as ExportRequest, slot, continuation)
            else -> {
                // Any kind not listed above is rebuilt as kind 29, the breadcrumb body, with the
                // receiver in `slot`.
                val next = TaskContinuation(primary, secondary, continuation, 29)
                next.slot = value
                return next
            }
        }
    }

    /**
     * Starts a run by building a fresh instance and running its step 0 with `Unit` as the incoming
     * result. It returns either the body's final value or the suspended marker. A `completion`
     * that is not a `Continuation` fails the cast. Kind 27 builds the same instance that `create`
     * would, without going through it.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        when (kind) {
            27 -> return TaskContinuation(primary, secondary, completion as Continuation<*>, 27).invokeSuspend(Unit)
            else -> return (create(receiver, completion as Continuation<*>) as TaskContinuation).invokeSuspend(Unit)
        }
    }

    /**
     * Serves both the first start, with `Unit`, and every resume, with the suspended call's
     * result. It branches on `kind`, keeps the kinds 0 to 22 and 29 inline, and delegates kinds 23
     * to 28 to the private methods.
     */
    override fun invokeSuspend(value: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind) {
            // Kind 0: wraps the producer and the host in a `ChannelCallback` and hands it to the
            // handler, returning `Unit` once the handler has completed.
            0 -> {
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val producer = slot as ProducerChannel
                    val handler = primary as SuspendHandler
                    val host = secondary as ScopeHost
                    val callback = ChannelCallback(8, producer, host)
                    state = 1
                    if (handler.invoke(callback, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val event = slot as ScopeEvent
                    val host = secondary as ScopeHost
                    // The event is stored on the host before the block runs, so the block sees it
                    // as the current event when it receives the host's view.
                    host.current = event
                    val block = primary as Function2<Any?, Any?, Any?>
                    val view = host.view
                    state = 1
                    if (block.invoke(view, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 2: waits 250 ms, then selects the tool in `primary` on the fragment's tools
            // model and calls the callback; neither happens until the delay has returned.
            2 -> {
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    state = 1
                    if (Delays.delayMillis(250L, this) === suspended) {
                        return suspended
                    }
                }
                (slot as SculptToolsFragment).toolsModel().selectTool(primary as SculptTool)
                (secondary as SculptCallback).invoke()
                return Unit
            }
            // Kind 3 waits up to 3000 ms for the editor surface. A `true` result switches it to
            // the surface renderer, passing whether the mode is `APPLY` together with `onDone`,
            // and then releases the editor's own renderer if one exists. A `false` result calls
            // `onDone` right here instead.
            3 -> {
                val onDone = secondary as Function0<*>
                val editor = slot as PreviewEditor
                val surface = editor.surface
                val step = state
                val ready: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    ready = value
                } else {
                    ResultUtils.checkResult(value)
                    state = 1
                    ready = surface.awaitReady(3000L, this)
                    if (ready === suspended) {
                        return suspended
                    }
                }
                // On resume `ready` is the delivered value; either way it must be a `Boolean`, or
                // the cast throws.
                if (ready as Boolean) {
                    SurfaceController.switchRenderer(surface, RendererTarget.SURFACE_RENDERER, primary as ApplyMode == ApplyMode.APPLY, onDone, 4)
                    val renderer = editor.renderer()
                    renderer?.release()
                } else {
                    onDone.invoke()
                }
                return Unit
            }
            // Kind 4 runs the same wait-and-switch steps as kind 3, on a `RenderEditor`.
            4 -> {
                val onDone = secondary as Function0<*>
                val editor = slot as RenderEditor
                val surface = editor.surface
                val step = state
                val ready: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    ready = value
                } else {
                    ResultUtils.checkResult(value)
                    state = 1
                    ready = surface.awaitReady(3000L, this)
                    if (ready === suspended) {
                        return suspended
                    }
                }
                if (ready as Boolean) {
                    SurfaceController.switchRenderer(surface, RendererTarget.SURFACE_RENDERER, primary as ApplyMode == ApplyMode.APPLY, onDone, 4)
                    val renderer = editor.renderer()
                    renderer?.release()
                } else {
                    onDone.invoke()
                }
                return Unit
            }
            // Kind 5: wraps the receiver scope and the event queue in a `QueueScope` and runs the
            // block in `secondary` with it, returning `Unit` when the block finishes.
            5 -> {
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val scope = slot as CoroutineScope
                    val queueScope = QueueScope(scope, primary as EventQueue)
                    val block = secondary as Function2<Any?, Any?, Any?>
                    state = 1
                    if (block.invoke(queueScope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 6 suspends until the store's mutex is held, reads a snapshot, and releases the
            // mutex in `finally`, so the mutex is released even when the read throws. The snapshot
            // is the body's result.
            6 -> {
                val step = state
                val store: SessionStore
                val mutex: AsyncMutex
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    store = primary as SessionStore
                    mutex = slot as AsyncMutex
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    store = secondary as SessionStore
                    mutex = store.mutex
                    // The mutex and the store are saved in fields because the locals do not
                    // survive the suspension inside `lock`; the resume branch reads them back from
                    // `slot` and `primary`.
                    slot = mutex
                    primary = store
                    state = 1
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                val snapshot = try {
                    SessionStore.readSnapshot(store)
                } finally {
                    mutex.unlock(null)
                }
                return snapshot
            }
            // Kind 7 runs the same wait-and-switch steps as kind 3, on a `SurfaceEditor`.
            7 -> {
                val onDone = secondary as Function0<*>
                val editor = slot as SurfaceEditor
                val surface = editor.surface
                val step = state
                val ready: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    ready = value
                } else {
                    ResultUtils.checkResult(value)
                    state = 1
                    ready = surface.awaitReady(3000L, this)
                    if (ready === suspended) {
                        return suspended
                    }
                }
                if (ready as Boolean) {
                    SurfaceController.switchRenderer(surface, RendererTarget.SURFACE_RENDERER, primary as ApplyMode == ApplyMode.APPLY, onDone, 4)
                    val renderer = editor.renderer()
                    renderer?.release()
                } else {
                    onDone.invoke()
                }
                return Unit
            }
            // Kind 8 forwards a flow into the send scope in `slot`. With an empty context, step 1
            // collects directly through a `ForwardingCollector`. With any other context, step 2
            // runs `CollectBlock` in that context. For example, `EmptyCoroutineContext` takes step
            // 1 and a dispatcher context takes step 2. Both resume steps simply return `Unit`.
            8 -> {
                val flow = secondary as Flow<Any?>
                val context = primary as CoroutineContext
                val step = state
                if (step == 0) {
                    ResultUtils.checkResult(value)
                    val scope = slot as SendScope
                    if (context == EmptyCoroutineContext) {
                        val collector = ForwardingCollector(scope, 3)
                        state = 1
                        // Runs the suspending collect with this block as its continuation.
                        val result = suspend { flow.collect(collector) }
                            .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                        if (result === suspended) {
                            return suspended
                        }
                    } else {
                        val block = CollectBlock(flow, scope, null, 1)
                        state = 2
                        if (CoroutineHelpers.runWithContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (step != 1 && step != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                }
                return Unit
            }
            // Kind 9 loads the account and shares the target in `primary` and the string in
            // `secondary` through the model's sharer, using the application context and the
            // account's token.
            9 -> {
                val model = slot as ShareScreenModel
                val step = state
                val account: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    account = value
                } else {
                    ResultUtils.checkResult(value)
                    val accounts = model.accounts
                    state = 1
                    // The account is loaded first because the share needs its token; on resume the
                    // loaded value arrives as `value`.
                    account = accounts.source.load(this)
                    if (account === suspended) {
                        return suspended
                    }
                }
                val token = (account as AccountInfo).token
                val sharer = model.sharer
                val applicationContext = model.context.applicationContext
                sharer.share(applicationContext, primary as ShareTarget, secondary as String, token)
                return Unit
            }
            // Kind 10 reacts to one asset-pack event. A required pack downloads the default pack.
            // Progress updates the UI state. Ready cancels the toast, clears progress and
            // proceeds. A prompt starts the launcher. An error clears progress and logs the
            // reason. Any other event type hits `noMatch`.
            10 -> {
                val model = primary as SplashModel
                val uiState = model.uiState
                val event = slot as AssetPackEvent?
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    if (event is PackRequired) {
                        val pack = SplashModel.DEFAULT_PACK
                        // The event is cleared from `slot` before suspending, since nothing after
                        // the download reads it.
                        slot = null
                        state = 1
                        if (SplashModel.downloadPack(model, pack, this) === suspended) {
                            return suspended
                        }
                    } else if (event is PackProgress) {
                        // Compare-and-set retry loop: if another writer replaces the state between
                        // the read and the set, the copy is rebuilt from the newer value, so a
                        // concurrent update is never overwritten.
                        while (true) {
                            val current = uiState.value
                            val progress = event.progress
                            if (uiState.compareAndSet(current, SplashState.copy(current as SplashState, false, progress, 3))) {
                                break
                            }
                        }
                    } else if (event is PackReady) {
                        // Marked cancelled and the toast dismissed before the state update and
                        // `proceed`, so the ready path leaves no toast showing.
                        model.cancelled = true
                        val toast = model.toast
                        toast?.cancel()
                        while (true) {
                            val current = uiState.value
                            if (uiState.compareAndSet(current, SplashState.copy(current as SplashState, false, null, 3))) {
                                break
                            }
                        }
                        model.proceed()
                    } else if (event is PackPrompt) {
                        val activity = secondary as SplashActivity
                        // The `started` flag keeps repeated prompt events from starting the
                        // launcher more than once for this model.
                        if (!model.started) {
                            model.services.launcher.start(activity)
                            model.started = true
                        }
                    } else {
                        if (event !is PackError) {
                            Branches.noMatch()
                            return null
                        }
                        while (true) {
                            val current = uiState.value
                            if (uiState.compareAndSet(current, SplashState.copy(current as SplashState, false, null, 3))) {
                                break
                            }
                        }
                        val log = Logs.log
                        log.tag(LogTags.of(model))
                        log.error("Error getting asset pack state: " + event.reason)
                    }
                }
                return Unit
            }
            // Kind 11 obtains credentials with `false` as the first argument. Only a `Loaded`
            // result whose value is a map is passed to the callback in step 2, and the callback's
            // result is discarded. Step 0 checks its result outside the `try`, while steps 1 and 2
            // check theirs inside it.
            11 -> {
                val step = state
                if (step == 0) {
                    ResultUtils.checkResult(value)
                } else if (step != 1 && step != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Failures other than cancellation are ignored.
                try {
                    if (step == 2) {
                        ResultUtils.checkResult(value)
                        return Unit
                    }
                    val callback: Function2<Any?, Any?, Any?>
                    val fetched: Any?
                    if (step == 1) {
                        callback = slot as Function2<Any?, Any?, Any?>
                        ResultUtils.checkResult(value)
                        fetched = value
                    } else {
                        callback = primary as Function2<Any?, Any?, Any?>
                        val credentials = (secondary as ImageUploader).credentials
                        // The callback is kept in `slot` so that step 1 can still call it after
                        // the credentials arrive, and it is cleared before step 2 because nothing
                        // reads it afterwards.
                        slot = callback
                        state = 1
                        fetched = credentials.obtain(false, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                    }
                    val loaded = if (fetched is Loaded) fetched else null
                    // A result that is not `Loaded`, or a null value, ends the body with `Unit`
                    // without calling the callback.
                    val headers = loaded?.value as Map<*, *>? ?: return Unit
                    slot = null
                    state = 2
                    if (callback.invoke(headers, this) === suspended) {
                        return suspended
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                }
                return Unit
            }
            // Kind 12 uploads the source file as an image/jpeg multipart part together with the
            // field map, and returns the `imageId` of the uploaded file's metadata. The part's
            // file name is the value of `f0` applied to '.' and the file name, with ".jpg"
            // appended.
            12 -> {
                val source = primary as File
                // The field map is read into a local before `slot` is cleared below, so the upload
                // still receives it; on resume this read yields null but is not used.
                val fields = slot as Map<*, *>?
                val step = state
                val uploaded: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    uploaded = value
                } else {
                    ResultUtils.checkResult(value)
                    val name = source.name
                    val fileName = StringsKt.f0('.', name, name) + ".jpg"
                    val mediaType = MediaTypes.parse("image/jpeg")
                    val part = MultipartParts.imagePart(fileName, FileRequestBody(mediaType, source))
                    val api = (secondary as ImageUploader).api
                    slot = null
                    state = 1
                    uploaded = api.upload(fields, part, this)
                    if (uploaded === suspended) {
                        return suspended
                    }
                }
                return (uploaded as UploadedFile).metadata.imageId
            }
            // Kind 13 decodes the file on the model's io dispatcher. A null bitmap logs a warning
            // and posts `SomethingWentWrong`. A decoded bitmap is posted as `SaveReady` together
            // with the style info from `secondary`.
            13 -> {
                val source = primary as File
                val model = slot as EditorModel
                val step = state
                val decoded: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    decoded = value
                } else {
                    ResultUtils.checkResult(value)
                    val context = model.dispatchers.io()
                    val block = DecodeBlock(source, null, 3)
                    state = 1
                    decoded = CoroutineHelpers.runWithContext(context, block, this)
                    if (decoded === suspended) {
                        return suspended
                    }
                }
                val bitmap = decoded as Bitmap?
                if (bitmap == null) {
                    val log = Logs.log
                    log.tag(model.logTag)
                    log.warning("cannot decode %s for save", source)
                    model.errors.post(ErrorKind.SomethingWentWrong)
                } else {
                    model.events.post(SaveReady(bitmap, (secondary as StyleItem).info))
                }
                return Unit
            }
            // Kind 14 selects a style by id. Step 0 finds the first item in the current category
            // whose key matches, stores it in `slot` and counts the feature's usage. A free user
            // who has used up the allowance is sent to the paywall for an item that needs
            // generation and has no cached file. Otherwise the selection is updated and a cached
            // file is applied or a download is started.
            14 -> {
                val styleId = secondary as String
                val model = primary as EditorModel
                val cache = model.styleCache
                val feature = model.feature
                val step = state
                val item: StyleItem?
                val used: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    item = slot as StyleItem?
                    ResultUtils.checkResult(value)
                    used = value
                } else {
                    ResultUtils.checkResult(value)
                    // A missing category and a missing match both leave `item` null; in that case
                    // the paywall check is skipped entirely.
                    val category = model.catalog.find(model.categoryId)
                    if (category != null) {
                        var match: Any? = null
                        val iterator = category.items().iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if ((next as StyleItem).info.key == styleId) {
                                match = next
                                break
                            }
                        }
                        item = match as StyleItem?
                    } else {
                        item = null
                    }
                    val counter = model.usageCounter
                    // The item is kept in `slot` because the usage count can suspend and the
                    // resume branch restores it from there.
                    slot = item
                    state = 1
                    used = counter.count(feature, this)
                    if (used === suspended) {
                        return suspended
                    }
                }
                val intValue = (used as Number).toInt()
                if (item != null) {
                    val isPremium = model.premium.state().value as Boolean
                    val needsGeneration = item.needsGeneration()
                    val cached = if (cache.files.find(cache.userKey.invoke() as String, styleId) != null) 1 else 0
                    val policy = model.limits.get(LimitPolicy::class.java) as LimitPolicy
                    // All four conditions must hold. For example, a free user with an uncached
                    // generated style whose count the policy reports as exceeded gets the paywall,
                    // and the pending style is remembered.
                    if (!isPremium && needsGeneration && cached == 0 && policy.isExceeded(feature, intValue)) {
                        val log = Logs.log
                        log.tag(model.logTag)
                        log.info("free allowance used up (%d): paywall instead of %s", intValue, styleId)
                        model.pendingStyle = styleId
                        model.events.post(OpenPaywall(model.paywallFor(item.info, PaywallReason.GENERATIONS_LIMIT)))
                        return Unit
                    }
                }
                val unchanged = SelectionUnchanged
                val userKey = cache.userKey.invoke() as String
                // The file is looked up again with the current user key; a found file decides
                // between the cached path and the download path below.
                val file = cache.files.find(userKey, styleId)
                val selection = cache.selection
                val current = selection.value as StyleSelection
                val hasFile = file != null
                val applied = current.applied
                val pending = current.pending
                val pair: Pair<Any?, Any?>
                // A request for the style that is already pending, or applied when nothing is
                // pending, changes nothing. For example, with applied "a", pending null and id "b"
                // uncached, the selection becomes applied "a" with pending "b", and a download of
                // "b" starts.
                if (styleId == (pending ?: applied)) {
                    pair = Pair(current, unchanged)
                } else if (hasFile) {
                    pair = Pair(StyleSelection(styleId, null), UseCachedStyle(styleId))
                } else {
                    pair = Pair(StyleSelection(applied, styleId), DownloadStyle(styleId))
                }
                val next = pair.first as StyleSelection
                val change = pair.second as SelectionChange
                // The selection is written even for an unchanged request, in which case the same
                // object is stored again.
                selection.value = next
                if (change != unchanged) {
                    if (change is UseCachedStyle) {
                        // Any running download is cancelled first, so a cached style cannot later
                        // be replaced by a download that was started for an older choice.
                        val job = cache.downloadJob
                        job?.cancel(null)
                        cache.downloadJob = null
                        cache.selectedFile.value = file
                    } else {
                        if (change !is DownloadStyle) {
                            Branches.noMatch()
                            return null
                        }
                        val target = change.styleId
                        val job = cache.downloadJob
                        job?.cancel(null)
                        // The previous job is cancelled before the new one is launched in the
                        // cache's scope, so at most one job launched here stays referenced in
                        // `downloadJob`.
                        cache.downloadJob = CoroutineHelpers.launchJob(
                            cache.scope, null, null, DownloadBlock(cache, target, userKey, null, 10), 3
                        )
                    }
                }
                return Unit
            }
            15 -> {
                val model = slot as SaveScreenModel
                val step = state
                val account: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                    account = value
                } else {
                    ResultUtils.checkResult(value)
                    val accounts = model.accounts
                    state = 1
                    account = accounts.source.load(this)
                    if (account === suspended) {
                        return suspended
                    }
                }
                val token = (account as AccountInfo).token
                val saver = model.saver
                val applicationContext = model.context.applicationContext
                saver.share(applicationContext, primary as ShareTarget, secondary as String, token)
                return Unit
            }
            // Kind 16 waits for the job in `primary` to complete, then runs the block in
            // `secondary` with the receiver scope. Step 2's resume returns `Unit` directly.
            16 -> {
                val step = state
                val scope: CoroutineScope
                if (step != 0) {
                    if (step != 1) {
                        if (step == 2) {
                            ResultUtils.checkResult(value)
                            return Unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = slot as CoroutineScope
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    scope = slot as CoroutineScope
                    val job = primary as Job
                    // The scope is kept in `slot` across the join, and cleared before step 2
                    // because the block has already received it.
                    slot = scope
                    state = 1
                    val joined = suspend { job.join() }
                        .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                    if (joined === suspended) {
                        return suspended
                    }
                }
                val block = secondary as Function2<Any?, Any?, Any?>
                slot = null
                state = 2
                if (block.invoke(scope, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Kind 17 waits for the storage to be ready, then loads the previous session id
            // (default -1), the last event id (default 0) and the last event time (default 0) into
            // the tracker. It then drains the queue: step 2 asks `hasNext`, and step 3 dispatches
            // the next event. For example, two queued events go 2 → 3 → 2 → 3 → 2 and stop on
            // `false`.
            17 -> {
                val storage = primary as SessionStorage
                val tracker = secondary as EventTracker
                val step = state
                val iterator: EventIterator
                var hasNext: Any?
                if (step == 0 || step == 1) {
                    if (step == 0) {
                        ResultUtils.checkResult(value)
                        val ready = storage.ready
                        state = 1
                        if (ready.awaitCompletion(this) === suspended) {
                            return suspended
                        }
                    } else {
                        ResultUtils.checkResult(value)
                    }
                    tracker.previousSessionId.set(EventTracker.readLong(tracker, storage.preferences(), TrackerKey.PREVIOUS_SESSION_ID, -1L))
                    tracker.lastEventId = EventTracker.readLong(tracker, storage.preferences(), TrackerKey.LAST_EVENT_ID, 0L)
                    tracker.lastEventTime = EventTracker.readLong(tracker, storage.preferences(), TrackerKey.LAST_EVENT_TIME, 0L)
                    val queue = tracker.queue
                    iterator = QueueIterator(queue)
                    // The iterator lives in `slot` because both `hasNext` and `dispatch` can
                    // suspend, and each resume branch reads it back from there.
                    slot = iterator
                    state = 2
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                } else if (step == 2) {
                    iterator = slot as EventIterator
                    ResultUtils.checkResult(value)
                    hasNext = value
                } else if (step == 3) {
                    // After a dispatch resumes, the loop asks `hasNext` again before taking
                    // another event, keeping the order check → next → dispatch.
                    iterator = slot as EventIterator
                    ResultUtils.checkResult(value)
                    slot = iterator
                    state = 2
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                while (true) {
                    if (!(hasNext as Boolean)) {
                        return Unit
                    }
                    val event = iterator.next() as TrackedEvent
                    slot = iterator
                    state = 3
                    if (EventTracker.dispatch(tracker, event, this) === suspended) {
                        return suspended
                    }
                    slot = iterator
                    state = 2
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
            }
            // Kind 18 syncs observed tables unless the session in `slot` is closed. It holds the
            // sync lock, computes one action per table under the state lock, and runs them in an
            // `IMMEDIATE` transaction when any table changed. Every exit path clears `syncing` and
            // releases the sync lock, including rethrown errors.
            18 -> {
                val step = state
                val lock: ReentrantLock
                val tables: ObservedTables
                // Resume after the transaction: the lock and the tables are restored from
                // `primary` and `slot`, where they were saved before suspending.
                if (step == 2) {
                    lock = primary as ReentrantLock
                    tables = slot as ObservedTables
                    try {
                        ResultUtils.checkResult(value)
                    } catch (e: Throwable) {
                        try {
                            tables.syncing = false
                            throw e
                        } catch (e2: Throwable) {
                            lock.unlock()
                            throw e2
                        }
                    }
                } else {
                    val session: SyncSession
                    val closed: Any?
                    if (step == 1) {
                        session = slot as SyncSession
                        ResultUtils.checkResult(value)
                        closed = value
                    } else if (step == 0) {
                        ResultUtils.checkResult(value)
                        session = slot as SyncSession
                        slot = session
                        state = 1
                        closed = session.checkClosed(this)
                        if (closed === suspended) {
                            return suspended
                        }
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A closed session ends the body before any lock is taken.
                    if (closed as Boolean) {
                        return Unit
                    }
                    val host = secondary as ObserverHost
                    tables = host.tables as ObservedTables
                    lock = tables.syncLock
                    lock.lock()
                    var actions: Array<TableAction?>? = null
                    try {
                        tables.syncing = true
                        val stateLock = tables.stateLock
                        stateLock.lock()
                        try {
                            // `dirty` is cleared under the state lock, so a change arriving after
                            // this point marks the tables dirty again for the next sync.
                            if (tables.dirty) {
                                tables.dirty = false
                                val length = tables.counts.size
                                val result = arrayOfNulls<TableAction>(length)
                                var changed = false
                                for (index in 0 until length) {
                                    // For example, counts [2, 0] with active [false, false]
                                    // produce [ADD, NO_OP] and active becomes [true, false];
                                    // counts [0] with active [true] produce REMOVE.
                                    val observed = tables.counts[index] > 0L
                                    val active = tables.active
                                    val action: TableAction
                                    if (observed != active[index]) {
                                        active[index] = observed
                                        action = if (observed) TableAction.ADD else TableAction.REMOVE
                                        changed = true
                                    } else {
                                        action = TableAction.NO_OP
                                    }
                                    result[index] = action
                                }
                                // When nothing flipped, the array is dropped, so no transaction is
                                // run just to apply NO_OP actions.
                                actions = if (changed) result else null
                            } else {
                                actions = null
                            }
                        } finally {
                            stateLock.unlock()
                        }
                    } catch (e: Throwable) {
                        lock.unlock()
                        throw e
                    }
                    if (actions != null && actions.size != 0) {
                        var outcome: Any? = null
                        try {
                            val block = ApplyActionsBlock(actions, host, session, null, 2)
                            // The tables and the lock are stored in fields because the transaction
                            // can suspend, and the step 2 branch needs them to clear `syncing` and
                            // unlock.
                            slot = tables
                            primary = lock
                            state = 2
                            outcome = session.runTransaction(RunMode.IMMEDIATE, block, this)
                        } catch (e: Throwable) {
                            try {
                                tables.syncing = false
                                throw e
                            } catch (e2: Throwable) {
                                lock.unlock()
                                throw e2
                            }
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                }
                // Shared exit for the no-change path and the resumed transaction: `syncing` is
                // cleared first, and the lock is released even if that assignment throws.
                try {
                    tables.syncing = false
                } catch (e: Throwable) {
                    lock.unlock()
                    throw e
                }
                lock.unlock()
                return Unit
            }
            // Kind 19 sends a reset command, waits 100 ms, then launches the billing flow with a
            // snapshot of the commands and a `ResultCallback` that wraps the callback. A null
            // activity skips the launch and the body just returns `Unit`.
            19 -> {
                val flow = slot as PurchaseFlow
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val reset = ResetCommand
                    flow.commands.send(reset)
                    val delay = DurationUtils.toDuration(100, TimeUnitKind.MILLISECONDS)
                    state = 1
                    if (Delays.delayDuration(delay, this) === suspended) {
                        return suspended
                    }
                }
                val activity = primary as Activity?
                if (activity != null) {
                    val callback = secondary as Function1<*, *>
                    val handler = ResultCallback(callback, 4)
                    flow.billing.launchFlow(activity, flow.commands.snapshot(), handler)
                }
                return Unit
            }
            20 -> {
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val composeState = slot as ComposeState
                    // The stream is built by `l` over a `StateReader` on the compose state, and
                    // its values go to a collector that holds the subscription flow and the
                    // selection sink.
                    val stream = androidx.compose.runtime.d.l(StateReader(composeState, 7))
                    val collector = StateCollector(7, primary as SubscriptionFlow, secondary as SelectionSink)
                    state = 1
                    val result = suspend { stream.collect(collector) }
                        .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                    if (result === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 21 follows the same reset, 100 ms wait and launch sequence as kind 19, on a
            // `SubscriptionFlow` with a `ResultCallback` built with 7.
            21 -> {
                val flow = slot as SubscriptionFlow
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val reset = ResetCommand
                    flow.commands.send(reset)
                    val delay = DurationUtils.toDuration(100, TimeUnitKind.MILLISECONDS)
                    state = 1
                    if (Delays.delayDuration(delay, this) === suspended) {
                        return suspended
                    }
                }
                val activity = primary as Activity?
                if (activity != null) {
                    val callback = secondary as Function1<*, *>
                    val handler = ResultCallback(callback, 7)
                    flow.billing.launchFlow(activity, flow.commands.snapshot(), handler)
                }
                return Unit
            }
            // Kind 22 keeps only the constraint controllers that have a constraint for the work
            // spec and tracks each with the spec's constraints. It combines their flows into one
            // and drops repeated values, then collects the result into a collector holding the
            // listener and the spec. The body ends only when that collection completes.
            22 -> {
                val spec = primary as WorkSpec
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.checkResult(value)
                } else {
                    ResultUtils.checkResult(value)
                    val trackers = slot as ConstraintTrackers
                    val controllers = trackers.controllers as Iterable<*>
                    val matching = ArrayList<Any?>()
                    for (controller in controllers) {
                        if ((controller as ConstraintController).hasConstraint(spec)) {
                            matching.add(controller)
                        }
                    }
                    val flows = ArrayList<Flow<*>>(matching.size)
                    for (controller in matching) {
                        flows.add((controller as ConstraintController).track(spec.constraints))
                    }
                    // Controller order is kept from the trackers' list into the array handed to
                    // `CombinedFlow`; no matching controller gives an empty array.
                    val flowArray = flows.toList().toTypedArray()
                    val combined = FlowOps.deduplicate(CombinedFlow(flowArray, 9))
                    val collector = StateCollector(8, secondary as ConstraintListener, spec)
                    state = 1
                    val result = suspend { combined.collect(collector) }
                        .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                    if (result === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            23 -> return runWorker(value)
            24 -> return exportToUri(value)
            25 -> return exportOnIo(value)
            26 -> return validatePurchase(value)
            27 -> return trackClick(value)
            28 -> return loadMaxBanner(value)
            else -> {
                // Kind 29 waits for the first value from the state cell in `meta.d` that passes
                // `ServiceReadyCheck`. It keeps the services that are crash-reporting services
                // with breadcrumbs enabled, and adds the supplier's breadcrumb key and `a()` to
                // each of them. Any throwable becomes a failure that is logged, and the result is
                // always wrapped in an `Outcome`.
                val step = state
                if (step == 0) {
                    ResultUtils.checkResult(value)
                } else if (step != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                var outcome: Any?
                try {
                    val supplier: Function0<*>
                    val services: Any?
                    if (step != 0) {
                        supplier = slot as Function0<*>
                        ResultUtils.checkResult(value)
                        services = value
                    } else {
                        val meta = primary as io.sentry.internal.debugmeta.c
                        supplier = secondary as Function0<*>
                        val check = ServiceReadyCheck(2, 20, null)
                        // The supplier is saved in `slot` because the wait can suspend; the step 1
                        // branch reads it back from there.
                        slot = supplier
                        state = 1
                        services = FlowOps.awaitFirst(meta.d as StateCell, check, this)
                        if (services === suspended) {
                            return suspended
                        }
                    }
                    val crashServices = ArrayList<Any?>()
                    for (service in services as Iterable<*>) {
                        if (service is CrashReportingService) {
                            crashServices.add(service)
                        }
                    }
                    val enabled = ArrayList<Any?>()
                    for (service in crashServices) {
                        if ((service as CrashReportingService).isBreadcrumbsEnabled()) {
                            enabled.add(service)
                        }
                    }
                    // The supplier is invoked once, and only when at least one service has
                    // breadcrumbs enabled, so no breadcrumb is built when nothing would receive
                    // it.
                    if (!enabled.isEmpty()) {
                        val breadcrumb = supplier.invoke() as com.appodeal.ads.analytics.breadcrumbs.c
                        for (service in enabled) {
                            (service as CrashReportingService).addBreadcrumb(breadcrumb.key, breadcrumb.a())
                        }
                    }
                    outcome = Unit
                } catch (e: Throwable) {
                    outcome = OutcomeFailure(e)
                }
                // Only a failure has an exception here; its message is logged under the "SDK" tag,
                // and the failure is still returned inside the `Outcome`.
                val error = Outcome.exceptionOf(outcome)
                if (error != null) {
                    logInternal("SDK", StringConcat.join("Error during breadcrumb adding: ", error.message))
                }
                return Outcome(outcome)
            }
        }
    }
}
