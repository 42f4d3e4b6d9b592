/*
 * Implements many small one-argument callbacks in one class. The kind fixed at construction picks
 * the branch: each of 0 through 28 has its own branch, and any other value runs the last one. The
 * captured value is set once per instance, while the argument differs on each call. Branches cover
 * ad event tracking, alignment lines, inset rulers, focus moves, drawing with clips, color
 * conversion, cancellation, file counting and URL query pairs. The only state shared across
 * instances is the global flag read in branch 21.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import android.view.View

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView

import com.google.common.util.concurrent.ListenableFuture

import io.bidmachine.AdProcessCallback
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import io.bidmachine.TrackEventType

import java.io.File
import java.net.URLEncoder

import org.json.JSONObject

class CallbackDispatcher(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : LambdaBase(1), Function1<Any?, Any?> {
    /**
     * Each branch casts both captured and p1 to the types it expects, so pairing a kind with the
     * wrong objects throws ClassCastException when invoked. Branches that exist only for their
     * side effects return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val cb = p1 as AdProcessCallback
            cb.processClickVerified(captured as ClickVerification)
            Unit
        }
        1 -> {
            val resp = p1 as AdResponse
            val api = captured as AdResponseAdProcessCallback
            val ty = TrackEventType.Show
            // The event is reported as finished only when add says trackedEvents changed. A
            // repeated Show is therefore not reported again if the collection refuses duplicates.
            val notify = api.trackedEvents.add(ty)
            if (notify) resp.eventFinish(ty, true)
            Unit
        }
        2 -> {
            val owner = p1 as LayoutHost
            val ctx = captured as ViewPropertyResolver
            // Owners whose placeOrder is Integer.MAX_VALUE contribute no lines.
            if (owner.placeOrder() != Integer.MAX_VALUE) {
                // A dirty alignment state is laid out again first, so that linePositions holds
                // current values before it is read.
                if (owner.alignmentState().dirty) owner.layoutChildren()
                val start = owner.alignmentState().linePositions
                for ((alignment, pixels) in start) {
                    val line = (pixels as Number).toInt()
                    val node = owner.innerLayer()
                    ViewPropertyResolver.addLine(ctx, alignment, line, node)
                }
                // Record lines from wrapped layouts
                var node = owner.innerLayer().outer!!
                // Walks the outer chain from just outside the owner's inner layer up to
                // ctx.owner's inner layer, adding every line each layer defines. If that layer is
                // never reached, outer!! throws a NullPointerException.
                while (node != ctx.owner.innerLayer()) {
                    for (alignment in ctx.linesOf(node).keys) {
                        ViewPropertyResolver.addLine(ctx, alignment, ctx.positionOf(node, alignment), node)
                    }
                    node = node.outer!!
                }
            }
            Unit
        }
        3 -> (p1 as FocusNode).requestFocusMove((captured as FocusMove).value)
        4 -> {
            val channel = p1 as RulerScope
            val view = (captured as ComposeViewHolder).view
            // Rulers are provided only while this int state is positive; otherwise the branch does
            // nothing.
            if ((view.insetsListener.h as IntStateCell).getIntValue() > 0) {
                // Packed size: width in the high 32 bits, height in the low 32 bits
                val sz = channel.coordinates().packedSize()
                val windowInsets = view.insetsListener.g
                // The packed size is split here. For a width of 100 and a height of 200, sz is
                // (100 shl 32) or 200, so w = 100 and h = 200.
                val w = (sz shr 32).toInt()
                val h = (sz and 0xFFFFFFFFL).toInt()
                for (type in InsetRulers.rulerTypes) {
                    val ib = windowInsets.get(type) as InsetsValues
                    InsetRulers.provideValue(channel, type.currentRulers(), ib.currentInsets, w, h)
                    // Source and target rulers are provided only while the insets animate. Current
                    // and maximum rulers are provided every time.
                    if ((ib.animating as MutableValueState).getValue() as Boolean) {
                        InsetRulers.provideValue(channel, ib.sourceRulers, ib.sourceInsets, w, h)
                        InsetRulers.provideValue(channel, ib.targetRulers, ib.targetInsets, w, h)
                    }
                    InsetRulers.provideValue(channel, type.maximumRulers(), ib.maximumInsets, w, h)
                }
                val pv = view.insetsListener.i
                // pv and visible are parallel lists: entry i of pv holds the Rect for the
                // RectRulers at entry i of visible.
                if (pv.isNotEmpty()) {
                    val visible = view.insetsListener.j
                    val rects = pv.content
                    val count = pv.size
                    for (i in 0..<count) {
                        val holder: ValueHolder = rects[i] as MutableValueHolder
                        val info = visible[i] as RectRulers
                        val value = holder.getValue() as Rect
                        channel.provide(info.getLeft(), value.left)
                        channel.provide(info.getTop(), value.top)
                        channel.provide(info.getRight(), value.right)
                        channel.provide(info.getBottom(), value.bottom)
                    }
                }
            }
            Unit
        }
        5 -> {
            val q = p1 as FocusMove
            val ui = captured as AndroidComposeView
            ui.focusOwner.o(q.value)
            Unit
        }
        6 -> {
            val src = p1 as NodeProxy
            val op = captured as NodeMapper
            val data = op.map(src.key)
            data
        }
        7 -> ResourceLoader.load(p1 as NodeProxy, captured as Resources)
        8 -> {
            val node = p1 as Canvas2
            val ui = captured as LayoutNode
            ui.l0(node)
            Unit
        }
        // Returns a Boolean saying whether the argument equals the captured value.
        9 -> (p1 == captured)
        10 -> {
            (captured as TargetHolder).target = p1 as ViewTarget
            Unit
        }
        11 -> {
            val info = p1 as FloatRect
            val buf = captured as AttachableNode
            // The coroutine scope is only used while the node is attached; a detached node
            // launches nothing.
            if (buf.isAttached) Coroutines.launch(
                buf.coroutineScope(),
                null,
                null,
                SuspendBlock(
                    buf,
                    info,
                    null,
                    21
                ),
                3
            )
            Unit
        }
        12 -> {
            // For example, v3 = 0.7 is clamped to 0.5 and v2 = -0.2 to 0.0. v1 is clamped to [0,
            // 1] and passed as the fourth component.
            val c = p1 as FourValues
            // Clamp each component into its valid range before building the color
            val rgb = PackedColor.convert(
                ColorFactory.create(
                    (if (c.v2 < 0.0f) 0.0f else if (c.v2 > 1.0f) 1.0f else c.v2),
                    (if (c.v3 < -0.5f) -0.5f else if (c.v3 > 0.5f) 0.5f else c.v3),
                    (if (c.v4 < -0.5f) -0.5f else if (c.v4 > 0.5f) 0.5f else c.v4),
                    (if (c.v1 < 0.0f) 0.0f else if (c.v1 > 1.0f) 1.0f else c.v1),
                    ColorSpaceTable.labSpace
                ),
                captured as ColorSpaceRef
            )
            PackedColor(rgb)
        }
        13 -> {
            // The signal is cancelled only when a non-null Throwable arrives; a null argument
            // leaves it alone.
            if ((p1 as Throwable?) != null) (captured as CancellationSignal).cancel()
            Unit
        }
        14 -> {
            val cached = captured as ContentSource
            // Wraps the captured source in a new entry with 0 as its second argument on every
            // call.
            ContentEntry(
                cached,
                0
            )
        }
        // Returns true when the argument differs from the state's current value.
        15 -> (p1 != ((captured as ValueOwner).state as MutableValueState).getValue())
        16 -> {
            val anim = captured as ValueHolder
            val progress = p1 as ProgressTarget
            // Pushes the holder's current value, converted to Float, into the progress target.
            progress.update((anim.getValue() as Number).toFloat())
            Unit
        }
        17 -> {
            val pv = p1 as Map.Entry<*, *>
            val visibleKeys = captured as Collection<Any?>
            val view = pv.value as View
            // True when the entry's view has a transition name that is contained in the captured
            // collection.
            visibleKeys.contains(view.getTransitionName())
        }
        18 -> {
            val f = p1 as File
            val isFile = f.isFile()
            // Counts only regular files, and returns the same Boolean, so this branch can serve as
            // a filter that also tallies.
            if (isFile) (captured as Counter).count++
            isFile
        }
        19 -> {
            val origin = p1 as TraversalNode
            // A detached node's whole subtree is skipped. An attached node tells its active child
            // the drop ended, then clears its active child and last target before traversal goes
            // on.
            if (!origin.nodeRef.isAttached) {
                TraversalAction.SkipSubtreeAndContinueTraversal
            } else {
                val children = origin.activeChild
                children?.onEnded(captured as DropEvent)
                origin.activeChild = null
                origin.lastTarget = null
                TraversalAction.ContinueTraversal
            }
        }
        20 -> {
            val upload = p1 as Boolean
            val task = captured as RetryingUpload
            // true sends the upload message and false sends the max-retry message.
            val message = if (upload) "#!upload" else "#!maxRetryAttemptReached"
            (task.listener as MessageSink).send(message)
            Unit
        }
        21 -> {
            // OnceGuard.fired is global, so only the first call to win compareAndSet, across every
            // instance, completes the callback.
            if (OnceGuard.fired.compareAndSet(false, true)) {
                val sub = captured as ResultCallback
                sub.complete(Unit)
            }
            Unit
        }
        22 -> {
            val key = p1 as String
            val metadata = captured as JSONObject
            // opt yields null for an absent key, and let then returns null, so missing keys
            // produce no pair.
            val any = metadata.opt(key)
            any?.let {
                // Builds a URL-encoded pair; for example, key "a b" with value 1 gives "a+b=1". An
                // exception from encoding yields null instead.
                try {
                    "${URLEncoder.encode(key, "UTF-8")}=${
                        URLEncoder.encode(any.toString(), "UTF-8")
                    }"
                } catch (e: Exception) {
                    null
                }
            }
        }
        23 -> {
            val drawScope = p1 as DrawingScope
            val node = captured as LayerNode
            val owner = node.clipShape
            // Clipping needs clipEnabled, hasShape and a non-null clipShape all at once; otherwise
            // content is drawn without a clip.
            if (node.clipEnabled && node.hasShape && owner != null) {
                val scope = drawScope.drawContext()
                val scopeFlags = scope.size()
                // The canvas is saved before clipping, and the finally block restores it even if
                // drawContent throws, so the clip never leaks into later drawing.
                scope.canvas().save()
                try {
                    val info = scope.transform as TransformHelper
                    info.clip(owner)
                    node.drawContent(drawScope)
                } finally {
                    DrawContexts.restore(scope, scopeFlags)
                }
            } else node.drawContent(drawScope)
            Unit
        }
        24 -> {
            val drawScope = p1 as DrawingScope
            val rendering = captured as DrawLayerNode
            val ui = drawScope.drawContext().canvas()
            // drawBlock is optional; when it is null, nothing is drawn.
            rendering.drawBlock?.invoke(ui, drawScope.drawContext().layer as LayerNode)
            Unit
        }
        25 -> {
            val pv = p1 as PositionInfo
            val oldEntries = captured as PositionTracker
            // The tracker is updated before its listener runs, so the listener sees the new state.
            oldEntries.update(pv)
            oldEntries.onChanged?.invoke(pv)
            Unit
        }
        26 -> {
            val th = p1 as Throwable?
            val fut = captured as ListenableFuture<*>
            // cancel(false) cancels the captured future without interrupting a task that is
            // already running.
            fut.cancel(false)
            Unit
        }
        27 -> {
            val cache = captured as FileCache
            val key = p1 as String
            // Returns a key-to-file Pair, or null when the cache has no file for the key.
            cache.fileFor(key)?.let { Pair(key, it) }
        }
        // Returns "(this)" when the element is the container itself, which stops toString from
        // recursing forever.
        28 -> {
            (p1 !== (captured as ObjectArrayList)).let { ok -> if (ok) p1.toString() else "(this)" }
        }
        else -> {
            (p1 !== (captured as ObjectGroup)).let { ok -> if (ok) p1.toString() else "(this)" }
        }
    }
}
