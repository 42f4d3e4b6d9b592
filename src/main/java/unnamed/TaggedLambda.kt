/*
 * Routes a single one-argument callback, by an integer tag, to one of eighteen numbered behaviours
 * or a fallback; each behaviour casts its two captured arguments and the invocation argument to
 * the types it needs. The behaviours cover text shortening, frame-callback removal, layout
 * placement, future completion, copying animation values, touch routing, window-callback wrapping,
 * setting composition content, activity results and event filtering. Most branches return Unit,
 * while tag 0 returns a string and the placement tags return their placement call's result. Any
 * state lives in the captured objects, so a caller that passes the wrong types for a tag gets a
 * ClassCastException.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.compose.ui.node.LayoutNode
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException

// One Function1 implementation shared by many call sites; [tag] selects the behaviour.
class TaggedLambda(val tag: Int, val arg1: Any?, val arg2: Any?): ArityLambda(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when(tag) {
            0 -> {
                // Tag 0 reads p0 as a character limit; a limit of 0 always yields an empty string,
                // whatever the text or prefix.
                val intValue = (p0 as Number).toInt()
                val prefix = arg2 as String
                val text = arg1 as String
                val s = if (intValue == 0) {
                    ""
                }
                else if (intValue < StringLengths.total(text.length, 1, prefix)) {
                    val trimmed = TextOps.trimmed(text).toString()
                    TextOps.trimmed(TextOps.take(Math.min(intValue, text.length), trimmed)).toString()
                }
                else {
                    StringConcat.join(prefix, ":", text)
                }
                s
            }
            1 -> {
                run {
                    val dispatcher = arg1 as FrameDispatcher
                    val listener = arg2 as FrameListener
                    // The removal holds the dispatcher's lock, so it cannot interleave with other
                    // code that locks the same object while touching the listener set.
                    synchronized(dispatcher.lock) { dispatcher.frameListeners.remove(listener) }
                }
                Unit
            }
            2 -> {
                val frameCallback = arg2 as FrameListener
                // Tag 2 unregisters the captured listener from the clock's own choreographer; the
                // invocation argument is ignored.
                val choreographer = (arg1 as FrameClock).choreographer
                choreographer.removeFrameCallback(frameCallback)
                Unit
            }
            3 -> {
                // Tag 3 merges the captured value into the incoming one and passes the merged
                // result to the captured node.
                val interpolateTo = p0 as FontWeightValue
                (arg1 as LayoutNode).p(interpolateTo.merge(arg2 as FontWeightValue))
                Unit
            }
            // The z value is read through the state holder at each invocation, so every placement
            // uses the current value and not one captured when the lambda was built.
            4 -> (p0 as PlacementContext).placeWithLayer(
                arg1 as MeasuredItem,
                0,
                0,
                (((arg2 as StateHolder).value as FloatSource)).current()
            )
            // The offset is read from its holder when the lambda runs, not when it is created.
            5 -> PlacementContext.placeAt(
                p0 as PlacementContext,
                arg1 as MeasuredItem,
                (arg2 as OffsetHolder).offset
            )
            6 -> {
                // A null throwable means success, and the completer is set to the compiled pending
                // value; any other throwable except cancellation becomes its exception.
                val res = p0 as Throwable?
                with(arg1 as FutureCompleter) {
                    if (res != null) {
                        if (res is CancellationException) {
                            cancelRequested = true
                            val x = future
                            // cancelRequested is set in every cancellation case, but key, future
                            // and cancellation are cleared only when the delegate reports that it
                            // was cancelled; if that fails or there is no future, they keep their
                            // values.
                            if (x != null && x.delegate.cancel(true)) {
                                key = null
                                future = null
                                cancellation = null
                            }
                        }
                        else setException(res)
                    }
                    else {
                        set((arg2 as PendingValue).compile())
                    }
                }
                Unit
            }
            7 -> {
                val update = p0 as TransformUpdate
                val valueAnimator = arg2 as ValueAnimator
                val animation = arg1 as TransformAnimation
                val panUseGestureScale = animation.panUseGestureScale
                // A NaN zoom marks that zoom is not animated, so the zoom fields of the update
                // keep their previous values.
                if (!animation.zoom.isNaN()) {
                    val zoomAnimated = valueAnimator.getAnimatedValue("zoom") as Float
                    update.zoom = zoomAnimated
                    update.useGestureScale = animation.useGestureScale
                }
                // At most one pan form is written: a point when premapXAnimation exists, otherwise
                // an offset when premapYAnimation exists. The other form is set to null, and
                // panIsDelta is false because the animated values are absolute.
                if (animation.premapXAnimation != null) {
                    val panX = valueAnimator.getAnimatedValue("panX") as Float
                    val panY = valueAnimator.getAnimatedValue("panY") as Float
                    val point = PanPoint(panX, panY)
                    update.panOffset = null
                    update.panPoint = point
                    update.panIsDelta = false
                    update.panUseGestureScale = panUseGestureScale
                }
                else if (animation.premapYAnimation != null) {
                    val panX = valueAnimator.getAnimatedValue("panX") as Float
                    val panY = valueAnimator.getAnimatedValue("panY") as Float
                    update.panOffset = PanOffset(panX, panY)
                    update.panPoint = null
                    update.panIsDelta = false
                    update.panUseGestureScale = panUseGestureScale
                }
                // Start coordinates and payload are copied whether or not any zoom or pan value
                // was.
                update.startX = animation.startX
                update.startY = animation.startY
                update.payload = animation.payload
                Unit
            }
            8 -> {
                val p = p0 as MotionEvent
                val invoke = arg2 as TouchFilter
                // Action 0 is ACTION_DOWN, so only a down event's filter result decides whether
                // the gesture is dispatched. Later events in the gesture are forwarded and their
                // result is ignored.
                if (p.actionMasked == 0) {
                    val holder = arg1 as ModelHolder
                    val handleHoverEvent = invoke.onTouchEvent.invoke(p) as Boolean
                    holder.dispatchState = if (handleHoverEvent) {
                        TouchDispatchState.Dispatching
                    }
                    else {
                        TouchDispatchState.NotDispatching
                    }
                }
                else {
                    invoke.onTouchEvent.invoke(p)
                }
                Unit
            }
            9 -> PlacementContext.placeAt(p0 as PlacementContext, arg1 as MeasuredItem, (arg2 as PositionNode).offset)
            10 -> (arg1 as View).removeOnLayoutChangeListener(arg2 as LayoutChangeResumer)
            11 -> {
                val view = p0 as View
                val windowCallbackManager = arg1 as WindowCallbackManager
                val map = windowCallbackManager.globalState as GlobalState
                val window = arg2 as Window
                val wrappedCallbacks = windowCallbackManager.wrappedCallbacks as LinkedHashMap<Window, Window.Callback?>
                val logger = windowCallbackManager.logger as Logger2
                // Windows are skipped while the manager is stopped and when they already have an
                // entry in wrappedCallbacks, so each window is wrapped at most once.
                if (!windowCallbackManager.started) {
                    logger.debug("WindowCallbackManager stopped, skipping window wrap")
                }
                else if (!wrappedCallbacks.containsKey(window)) {
                    var context: Context = window.context
                    var tagActivity: Activity? = null
                    // The loop unwraps ContextWrapper layers until it reaches an Activity; it
                    // stops with null at the first context that is not a wrapper.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            tagActivity = context
                            break
                        }
                        context = context.baseContext
                    }
                    val tag: String? = if (tagActivity != null) ActivityNames.tagOf(tagActivity) else null
                    if (tag != null) {
                        // The wrapper delegates to a no-op callback when the window has none, so
                        // it never needs to handle a null delegate.
                        val callback = window.callback ?: NoOpWindowCallback()
                        // The map stores the window's own callback, null included, and not the
                        // fallback; the entry also serves as the "already wrapped" mark checked
                        // above.
                        wrappedCallbacks[window] = window.callback
                        val decorViewCallbackListener = windowCallbackManager.decorViewCallbackListener as DecorViewCallbackListener?
                        val floatingViewUpdaterFactory = windowCallbackManager.tracker as AnalyticsTracker
                        // A present decor-view listener selects the listening variant. Otherwise
                        // both wrappers get the same arguments, and the exclusion list is
                        // recomputed from the logger on each wrap.
                        window.callback = (if (decorViewCallbackListener != null) ListeningWindowCallback(
                            callback = callback,
                            decorView = view,
                            scope = tag,
                            floatingViewUpdaterFactory = floatingViewUpdaterFactory,
                            excludedFeatures = (FeatureExclusions.provider.value as Function1<Logger2, List<TouchTrackingFile>>).invoke(
                                logger
                            ),
                            logger = windowCallbackManager.logger as Logger2,
                            globalState = map,
                            decorViewCallbackListener = windowCallbackManager.decorViewCallbackListener as DecorViewCallbackListener
                        ) else TrackingWindowCallback(
                            callback = callback,
                            decorView = view,
                            scope = tag,
                            floatingViewUpdaterFactory = floatingViewUpdaterFactory,
                            excludedFeatures = (FeatureExclusions.provider.value as Function1<Logger2, List<TouchTrackingFile>>).invoke(
                                logger
                            ),
                            logger = windowCallbackManager.logger as Logger2,
                            globalState = map
                        ))
                        logger.debug("Wrapped window callback for $tag")
                    }
                    else logger.debug("Unable to get Activity from window context, skipping window")
                }
                Unit
            }
            12 -> with(p0 as ViewOwners) {
                val block = arg2 as Function2<Any?, Any?, Any?>
                val input = arg1 as ComposeHost
                // A detached host ignores the call. Otherwise the new content is stored first, so
                // any later attach or apply uses this block.
                if (!input.isDetached) {
                    val lifecycleOwner = lifecycleOwner
                    val uiNode = uiNode
                    val lifecycle = lifecycleOwner.getLifecycle()
                    input.content = block
                    if (input.context == null) {
                        // The lifecycle is attached and observed directly only on the view's
                        // looper thread; on any other thread the same work is posted to the view.
                        if (Looper.myLooper() == uiNode.handler.looper) {
                            input.context = lifecycle
                            lifecycle.addObserver(input)
                        }
                        else uiNode.post(TaggedRunnable(20, input, lifecycle))
                    }
                    else if (lifecycle.currentState.compareTo(State.CREATED) >= 0) {
                        val composition = input.composition
                        val content = HierarchyObserver2(input, this, block, 2)
                        composition.applyContent(ComposableLambdaImpl2(-1723985096, true, content))
                    }
                }
                Unit
            }
            // Tag 13 places the item at the origin, taking its z value from the captured layer
            // settings.
            13 -> (p0 as PlacementContext).placeWithLayer(
                arg1 as MeasuredItem,
                0,
                0,
                (arg2 as LayerSettings).zIndex
            )
            14 -> run {
                val activityResult = p0 as ActivityResult
                val resultCode = activityResult.resultCode
                // A result code of -1 is Activity.RESULT_OK. Any other code, including
                // cancellation, finishes the captured activity.
                if (resultCode == -1) {
                    (arg1 as com.facebook.login.q).h().j(com.appodeal.ads.m0.a(1), resultCode, activityResult.data)
                }
                else {
                    (arg2 as FragmentActivity).finish()
                }
                Unit
            }
            15 -> run {
                val h = p0 as io.sentry.android.replay.capture.j
                val ktxCaptureStrategy = arg1 as io.sentry.android.replay.capture.e
                val queue = ktxCaptureStrategy.z
                val lifecycleRegistry2 = ktxCaptureStrategy.w_2
                // The queue is drained from the front. Each element is passed, with the registry,
                // to the static a on its own type, and the thread sleeps 100 ms after each, so the
                // caller blocks about 100 ms per queued element. The loop ends at the first null
                // poll.
                do {
                    val poll = queue.removeFirstOrNull() as io.sentry.android.replay.capture.h?
                    if (poll != null) {
                        io.sentry.android.replay.capture.h.a(poll, lifecycleRegistry2)
                        Thread.sleep(100L)
                    }
                    else break
                } while (true)
                // Only an argument of that subtype is handled; it is processed after the queue is
                // empty, and the v of its owner is then passed to the date callback.
                if (h is io.sentry.android.replay.capture.h) {
                    io.sentry.android.replay.capture.h.a(h, lifecycleRegistry2)
                    val hVar = h as io.sentry.android.replay.capture.h
                    val function1 = arg2 as DateCallback
                    val ktxCaptureStrategy2 = hVar.a
                    val nextFrame = ktxCaptureStrategy2.v
                    function1.invoke(nextFrame)
                }
                Unit
            }
            16 -> {
                val event = p0 as io.sentry.rrweb.b
                val date = arg1 as Date
                // Events are kept when their c_3 is at or after the date's epoch milliseconds.
                // With a date of 1000 ms, an event at 1000 is added and one at 999 is not.
                if (event.c_3 >= date.getTime()) {
                    val list = arg2 as ArrayList<Any?>
                    list.add(event)
                }
                Unit
            }
            17 -> run {
                val h = p0 as io.sentry.android.replay.capture.j
                val ktxCaptureStrategy = arg1 as io.sentry.android.replay.capture.n
                if (h is io.sentry.android.replay.capture.h) {
                    io.sentry.android.replay.capture.h.a(h, ktxCaptureStrategy.w_2)
                }
                // The argument is passed to the static a only when it has that subtype. The calls
                // to e(-1) and to g on the file happen in every case.
                ktxCaptureStrategy.e(-1)
                io.sentry.util.e.g(arg2 as File)
                Unit
            }
            else -> {
                // Any tag outside 0 to 17 comes here. The domain name is always recorded, but
                // "dns_addresses" is written only for a non-empty list, joined with ", " after
                // each element is transformed.
                val hints = p0 as io.sentry.n1
                hints.f(arg1 as String, "domain_name")
                val list = arg2 as List<*>
                if (!list.isEmpty()) {
                    hints.f(list.joinToString(transform = io.sentry.okhttp.c.g as (Any?) -> CharSequence), "dns_addresses")
                }
                Unit
            }
        }
    }
}
