/*
 * Turns one Function1 object into many small callbacks: invoke switches on the integer
 * dispatcherId fixed at construction, casts functionBox and the argument to the types that branch
 * expects, and returns Unit, null or a computed value. Ids 0 to 28 each have their own branch, and
 * every other id lands in the final branch. Most branches forward to a method of the captured
 * object. Others update state through compareAndSet retry loops, and two long branches build
 * border drawing commands and apply a drag delta to a scrolling list with prefetching. The
 * dispatcher keeps no state beyond its two fields, so each branch touches only the objects it
 * casts out of functionBox and t.
 */
package unnamed

import android.util.Log

import com.inmobi.media.Ek
import com.inmobi.media.Ha
import com.inmobi.media.Kc
import com.inmobi.media.N2
import com.inmobi.media.bf

import java.io.IOException

import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/**
 * One [Function1] implementation for many small bodies; [dispatcherId] picks the body
 * and [functionBox] holds the value it captured.
 */
@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog", "UNUSED_PARAMETER", "unused", "UNCHECKED_CAST")
class LambdaDispatcher(
    @JvmField val functionBox: Any?,
    @JvmField val dispatcherId: Int,
) : Function1<Any?, Any?> {
    /**
     * Nothing ties dispatcherId to the runtime type of functionBox, so whoever builds the
     * dispatcher must pair each id with a box of the matching type; a mismatch fails at that
     * branch's first cast with ClassCastException, and callers must also know which result type
     * their id produces.
     */
    override fun invoke(t: Any?): Any? {
        return when (dispatcherId) {
            0 -> {
                // Hands the captured collection and the argument to a static helper and returns
                // its result unchanged.
                AbstractCollection.d(functionBox as AbstractCollection<*>, t)
            }
            1 -> {
                val verticalPagerState: RouteHost = functionBox as RouteHost
                // The host's last route, cast to String?, is passed as the second argument, so the
                // builder is applied relative to whatever route is currently last.
                verticalPagerState.applyRoute(t as RouteBuilder, verticalPagerState.routes.last() as String?)
                Unit
            }

            2 -> {
                // Same forwarding as branch 0, but for a captured map and an entry argument.
                AbstractMap.d(functionBox as AbstractMap<*, *>, t as Map.Entry<*, *>?)
            }

            3 -> {
                // Reports the result, then restores a saved pending state if there is one, and
                // clears isApplying last in every case, so observers see the restored state before
                // the applying flag drops.
                val viewModel = functionBox as EditorToolViewModel
                val result = t as ToolResult
                viewModel.resultEvents.emit(ToolResultEvent(viewModel.toolType, result))
                val toolUiState = viewModel.pendingState
                if (toolUiState != null) {
                    // History is committed before the state is restored and republished, so the
                    // commit happens ahead of the restore and of observers seeing the new
                    // toolState.
                    viewModel.history.commit()
                    viewModel.restoreState(toolUiState)
                    val toolStateFlow = viewModel.toolState
                    // Retries compareAndSet until it wins; the new value does not depend on the
                    // old one, so the loop acts as an unconditional set that tolerates concurrent
                    // writers.
                    while (true) {
                        val current = toolStateFlow.value
                        if (toolStateFlow.compareAndSet(current, toolUiState)) break
                    }
                }
                // Runs whether or not a pending state existed, so a result without a saved state
                // still ends the applying phase.
                val applyingFlow = viewModel.isApplying
                while (true) {
                    val current = applyingFlow.value
                    if (applyingFlow.compareAndSet(current, false)) break
                }
                Unit
            }

            4 -> {
                (functionBox as PairLambda).invoke(t as ToolResult?)
                Unit
            }

            5 -> {
                val source = functionBox as PropertySource
                // Copies the source's current value into the receiver passed as the argument.
                PropertySetters.assign(t as PropertyReceiver, source.value)
                Unit
            }

            6 -> {
                val item = functionBox as HandledItem
                (t as ItemHandler).handle(item)
                Unit
            }

            7 -> {
                // Builds the border drawing command from the node's width, brush and shape,
                // choosing a drawer by outline kind; the branch returns whatever scope.onDraw
                // returns.
                val node = functionBox as BorderNode
                val scope = t as CacheDrawScope
                // Width is multiplied by density to get pixels; for example, density 2 and width 3
                // give 6.
                val radiusPx = scope.density * node.width
                // A negative width or a zero-length side skips all of this and uses the fallback
                // drawer at the end of the branch.
                if (radiusPx >= 0.0f && SizeMath.minDimension(scope.params.size) > 0.0f) {
                    // A width equal to zero is drawn as a one-pixel line instead of nothing.
                    val cornerRadius = if (DpMath.isEqual(node.width, 0.0f)) {
                        1.0f
                    } else {
                        ceil((scope.density * node.width).toDouble()).toFloat()
                    }
                    // Clamps the stroke to half the smaller side, rounded up; on a 100 by 40 size
                    // a 6 px stroke stays min(6, 20) = 6, while a 30 px stroke becomes 20.
                    val outerCornerRadius = min(cornerRadius, ceil((SizeMath.minDimension(scope.params.size) / 2.0f).toDouble()).toFloat())
                    // Half the stroke, used as an inset so that a stroke centred on a path stays
                    // inside the bounds; a 6 px stroke gives 3.
                    val outerCornerRadiusRawBits = outerCornerRadius / 2.0f
                    // Packs that half-stroke into one Long as both coordinates, x in the upper 32
                    // bits and y in the lower, giving the top-left offset (3, 3).
                    val outerCornerRadiusRawBits2 = (outerCornerRadiusRawBits.toRawBits().toLong() shl 32) or (outerCornerRadiusRawBits.toRawBits().toLong() and 0xffffffffL)
                    // Subtracts the full stroke from width and height and packs them the same way;
                    // 100 by 40 with a 6 px stroke gives (94, 34).
                    val innerCornerRadiusRawBits = Float.fromBits((scope.params.size shr 32).toInt()) - outerCornerRadius
                    val innerCornerRadiusRawBits2 = Float.fromBits((scope.params.size and 0xffffffffL).toInt()) - outerCornerRadius
                    val innerCornerRadiusRawBits3 = (innerCornerRadiusRawBits.toRawBits().toLong() shl 32) or (innerCornerRadiusRawBits2.toRawBits().toLong() and 0xffffffffL)
                    val doubledStrokeWidth = outerCornerRadius * 2.0f
                    // True only when the clamp rounded up on an odd side; for example, a smaller
                    // side of 41 clamps the stroke to 21, and 42 > 41 makes each branch below fill
                    // the shape instead of stroking a ring.
                    val isNotEnoughSpace = doubledStrokeWidth > SizeMath.minDimension(scope.params.size)
                    val createOutline = node.shape.createOutline(scope.params.size, scope.params.layoutDirection, scope)
                    if (createOutline is GenericOutline) {
                        val brush = node.brush
                        val outlinePath = createOutline.path
                        // With no room for a ring, the outline path itself is handed to the fill
                        // drawer.
                        if (isNotEnoughSpace) {
                            scope.onDraw(PairLambda(11, createOutline, brush))
                        } else {
                            val colorFilter: TintColorFilter?
                            val imageConfig: Int
                            // With a brush, the image uses config 1 and is tinted with the brush
                            // color at full alpha; without a brush it uses config 0 and no filter.
                            if (brush != null) {
                                colorFilter = TintColorFilter(Colors.copyWithAlpha(brush.color, 1.0f), 5)
                                imageConfig = 1
                            } else {
                                imageConfig = 0
                                colorFilter = null
                            }

                            val bounds = outlinePath.bounds
                            // The cache is created lazily on the node and reused across draws, so
                            // the path, image, canvas and draw scope survive between calls.
                            val cache = node.cache ?: BorderCache().also { node.cache = it }
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                cache.path = borderPath
                            }
                            // Clears the previous call's contents before the path is rebuilt from
                            // the current bounds.
                            borderPath.reset()
                            borderPath.addRect(bounds)
                            // Combines the bounds rectangle with the outline in place using path
                            // operation 0; the result is drawn later under a scale.
                            borderPath.op(borderPath, outlinePath, 0)

                            val ref = Ref.ObjectRef<BitmapImage?>()
                            // Packs the rounded-up bounds width and height into one Long; bounds
                            // 10.2 wide and 5 tall give (11, 5).
                            val imageSize = (ceil(bounds.right - bounds.left).toInt().toLong() shl 32) or
                                    (ceil(bounds.bottom - bounds.top).toInt().toLong() and 0xffffffffL)

                            var image = cache.image
                            var canvas = cache.canvas
                            // The cached bitmap is reused only with a matching config
                            val currentConfig: ImageConfig? = image?.let { ImageConfig(it.config()) }
                            // An existing image with config 0 is accepted for either requested
                            // config; any other config must equal imageConfig, and a missing image
                            // never matches.
                            var configMatches = false
                            if (currentConfig == null || currentConfig.value != 0) {
                                val currentConfig2: ImageConfig? = image?.let { ImageConfig(it.config()) }
                                if (currentConfig2 != null && imageConfig == currentConfig2.value) {
                                    configMatches = true
                                }
                            } else {
                                configMatches = true
                            }

                            // Rebuilds image and canvas when either is missing, when the layout
                            // size exceeds the bitmap, or when the config does not match; a
                            // smaller size keeps the larger bitmap.
                            if (image == null || canvas == null ||
                                Float.fromBits((scope.params.size shr 32).toInt()) > image.bitmap.width.toFloat() ||
                                Float.fromBits((scope.params.size and 0xffffffffL).toInt()) > image.bitmap.height.toFloat() ||
                                !configMatches
                            ) {
                                image = ImageBitmaps.create((imageSize shr 32).toInt(), (imageSize and 0xffffffffL).toInt(), imageConfig)
                                cache.image = image
                                canvas = Canvases.forImage(image)
                                cache.canvas = canvas
                            }

                            var drawScope = cache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasDrawScope()
                                cache.drawScope = drawScope
                            }

                            val drawContext = drawScope.drawContext
                            val drawParams = drawScope.drawParams
                            val size2 = IntSizes.toSize(imageSize)
                            val layoutDirection = scope.params.layoutDirection
                            // Saves the draw scope's density, direction, canvas and size before
                            // pointing it at the cached canvas and image size; the same four
                            // values are restored after drawing, so the cached scope is left as it
                            // was found.
                            val density2 = drawParams.density
                            val layoutDirection2 = drawParams.layoutDirection
                            val previousCanvas = drawParams.canvas
                            val previousSize = drawParams.size
                            drawParams.density = scope
                            drawParams.layoutDirection = layoutDirection
                            drawParams.canvas = canvas
                            drawParams.size = size2
                            // Paired with canvas.restore after all drawing, so the translate and
                            // scale applied below do not leak into later use of the cached canvas.
                            canvas.save()

                            // Paints the full image area with Colors.DEFAULT_COLOR before the
                            // outline is drawn.
                            DrawingScope.drawRectDefaults(drawScope, Colors.DEFAULT_COLOR, 0L, size2, 0.0f, 58)
                            // Shifts drawing so the bounds' top-left lands at the bitmap origin;
                            // bounds starting at (4, 8) translate by (-4, -8).
                            val translateX = -bounds.left
                            val translateY = -bounds.top
                            (drawContext.transform as DrawTransform).translate(translateX, translateY)
                            try {
                                // A stroke is centred on its path, so doubling the width puts a
                                // full stroke width inside the outline.
                                DrawingScope.drawPathDefaults(drawScope, outlinePath, brush, 0.0f, StrokeStyle(0, 0, doubledStrokeWidth, 0.0f, 30), 52)
                                // Each factor grows its axis by one pixel about the centre; a
                                // drawing width of 100 gives 101 / 100 = 1.01.
                                val scaleX = (Float.fromBits((drawScope.size shr 32).toInt()) + 1.0f) / Float.fromBits((drawScope.size shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.size and 0xffffffffL).toInt()) + 1.0f) / Float.fromBits((drawScope.size and 0xffffffffL).toInt())
                                val center = drawScope.center
                                val previousDrawSize = drawContext.size
                                drawContext.canvas.save()
                                try {
                                    (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                                    DrawingScope.drawPathDefaults(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    // The finally blocks undo the canvas save, the draw size and
                                    // the translate even if a draw call throws, so a failure
                                    // cannot leave the cached scope shifted.
                                    drawContext.canvas.restore()
                                    drawContext.size = previousDrawSize
                                }
                            } finally {
                                (drawContext.transform as DrawTransform).translate(-translateX, -translateY)
                            }
                            // Restores the canvas and then the four saved draw scope fields in the
                            // order opposite to setup.
                            canvas.restore()
                            drawParams.density = density2
                            drawParams.layoutDirection = layoutDirection2
                            drawParams.canvas = previousCanvas
                            drawParams.size = previousSize
                            image.prepareToDraw()
                            // The image is prepared for drawing and then held in a reference
                            // passed to the drawer, which draws it at the outline bounds.
                            ref.element = image

                            scope.onDraw(CachedBorderDrawer(bounds, ref, imageSize, colorFilter))
                        }
                    }
                    else if (createOutline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = createOutline.roundRect
                        // A round rect that UiHelpers.isSimple accepts gets a dedicated drawer
                        // built from the precomputed inset, inner size and stroke width, without
                        // building any path.
                        if (UiHelpers.isSimple(roundRect)) {
                            val topLeftRadius = roundRect.topLeftRadius
                            scope.onDraw(RoundRectBorderDrawer(isNotEnoughSpace, brush, topLeftRadius, outerCornerRadiusRawBits, outerCornerRadius, outerCornerRadiusRawBits2, innerCornerRadiusRawBits3, StrokeStyle(0, 0, outerCornerRadius, 0.0f, 30)))
                        } else {
                            val cache = node.cache ?: BorderCache().also { node.cache = it }
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()

                            // The cached path is reused: it is reset and then filled with the
                            // outer round rect.
                            GraphicsPath.addRoundRect(borderPath, roundRect)
                            if (!isNotEnoughSpace) {
                                // Cut out the inner round rect to leave only the border ring
                                val innerPath = Paths.create()
                                // The inner rect runs from (stroke, stroke) to size minus stroke;
                                // a 100 by 40 round rect with a 6 px stroke gives (6, 6) to (94,
                                // 34), and each corner radius is shrunk by the stroke through
                                // CornerRadii.shrink.
                                val innerRight = roundRect.right - roundRect.left - outerCornerRadius
                                val innerBottom = roundRect.bottom - roundRect.top - outerCornerRadius
                                GraphicsPath.addRoundRect(innerPath, RoundRect(
                                    outerCornerRadius, outerCornerRadius,
                                    innerRight, innerBottom,
                                    CornerRadii.shrink(roundRect.topLeftRadius, outerCornerRadius),
                                    CornerRadii.shrink(roundRect.topRightRadius, outerCornerRadius),
                                    CornerRadii.shrink(roundRect.bottomRightRadius, outerCornerRadius),
                                    CornerRadii.shrink(roundRect.bottomLeftRadius, outerCornerRadius)
                                ))
                                borderPath.op(borderPath, innerPath, 0)
                            }
                            // The finished path, outer shape only when there is no room for a
                            // ring, is handed to the path drawer with the brush.
                            scope.onDraw(PairLambda(10, borderPath, brush))
                        }
                    }
                    else if (createOutline is RectangleOutline) {
                        val brush = node.brush
                        // When there is no room for a ring, the whole size is filled from the
                        // origin; otherwise the stroke is placed at the half-stroke inset, for
                        // example (3, 3) with size (94, 34), so its outer edge meets the bounds.
                        val rectTopLeft = if (isNotEnoughSpace) 0L else outerCornerRadiusRawBits2
                        val rectSize = if (isNotEnoughSpace) scope.params.size else innerCornerRadiusRawBits3
                        val style: DrawStyle = if (isNotEnoughSpace) DrawStyles.FILL else StrokeStyle(0, 0, outerCornerRadius, 0.0f, 30)
                        scope.onDraw(RectBorderDrawer(brush, rectTopLeft, rectSize, style))
                    }
                    else {
                        // Reached only for an outline that is none of the three handled kinds.
                        Failures.noWhenBranchMatched()
                        null
                    }
                } else {
                    // The fallback drawer used when the width is negative or a side has zero
                    // length.
                    scope.onDraw(IndexedLambda(15))
                }
            }

            8 -> {
                ((functionBox as TaskHandle).completion as CompletionSignal).complete(null)
                Unit
            }

            9 -> {
                (functionBox as ChildTask).finish(null)
                Unit
            }

            10 -> {
                t as PendingValue
                throw ClassCastException()
            }

            11 -> {
                (functionBox as EventSink).accept(t as SinkEvent?)
                Unit
            }

            12 -> {
                val owner = functionBox as ResourceOwner
                val lazy = owner.lazyResource
                // The error is null on normal completion; only a non-null error is published as a
                // failure event.
                val error = t as Throwable?
                if (error != null) {
                    owner.failures.publish(FailureEvent(error))
                }
                // Closes the resource only if it was already created, so closing never forces the
                // lazy value to be built.
                if (lazy.isInitialized()) {
                    (lazy.getValue() as ClosableResource).close()
                }
                Unit
            }

            13 -> {
                val tracker = functionBox as IoTracker
                @Suppress("UNUSED_VARIABLE")
                val it: IOException = t as IOException
                // The exception's contents are ignored; the branch only records that an IO error
                // occurred.
                tracker.hasIoError = true
                Unit
            }

            14 -> {
                // Forwards to a static helper and returns its result.
                Ek.a(functionBox as Ek?, t as N2?)
            }

            15 -> {
                val source = functionBox as SessionDataSource
                val exception = t as DataCorruption
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                // Logs the corruption and returns a fresh state from the default factory, with the
                // other two fields null, in place of the unreadable data.
                SessionState(source.defaultFactory.create(null), null, null)
            }

            16 -> {
                (functionBox as ResultLambda).invoke(t as ToolResult?)
                Unit
            }

            17 -> {
                val resolver = functionBox as RequestResolver
                val request = t as LookupRequest
                // Resolves a copy of the request with its first field set to null and the other
                // fields kept, and returns the resolved value.
                resolver.resolve(LookupRequest(null, request.group, request.weight, request.variant, request.key)).value
            }

            18 -> {
                // Returns a new function object that captures the owner and input; nothing runs
                // until that object is invoked.
                TwoArgLambda(1, functionBox as StateOwner, t as StateInput)
            }

            19 -> {
                val listState = functionBox as ToolListState
                val index = t as Int
                // Builds a list key for the item at index: an entry gives "id_index", so id 7 at
                // index 2 gives "7_2"; the two sentinel items have fixed keys, and anything else,
                // including null, falls back to the index.
                val item = ((listState.items as StateHolder).value as ItemList).get(index) as ToolListItem?
                if (item is ToolEntry) {
                    "${item.id}_$index"
                } else if (item == AddingItem.INSTANCE) {
                    "adding"
                } else if (item == PopularToolsHeader.INSTANCE) {
                    "popular_tools_header"
                } else {
                    // The fallback key is the Int index itself, not a String, so keys from this
                    // branch are of mixed types.
                    t
                }
            }

            20 -> {
                // Forwards to a static helper and returns its result.
                Ha.a(functionBox as Ha?, t as bf?)
            }

            21 -> {
                val viewModel = functionBox as ToolPanelViewModel
                val result = t as ToolResult?
                val panelState = viewModel.panelState
                // Sets the panel to idle and launches work with the result in the view model's
                // scope. Unless the result was skipped, it then reports and opens the selected
                // tool and sets idle again, so the panel ends idle even if openTool changed it.
                val idleState = IdlePanelState.INSTANCE
                while (true) {
                    val current = panelState.value
                    if (panelState.compareAndSet(current, idleState)) break
                }
                Launchers.launch(ViewModelScopes.of(viewModel), null, null, CoroutineLambda(viewModel, result, null, 29), 3)
                // A SkippedToolResult still resets the panel and launches the coroutine, but does
                // not report or open the selected tool.
                if (result !is SkippedToolResult) {
                    viewModel.onToolChosen.invoke(viewModel.selectedTool)
                    val selectedTool = viewModel.selectedTool
                    viewModel.openTool(selectedTool, viewModel.application)
                    val panelState2 = viewModel.panelState
                    while (true) {
                        val current = panelState2.value
                        if (panelState2.compareAndSet(current, idleState)) break
                    }
                }
                Unit
            }

            22 -> {
                val keyStore = functionBox as DailyKeyStore
                val prefs = t as PreferenceEditor
                // Prunes every Set-valued preference to today's stamp and stores how many survive;
                // with three sets of which two contain today, one is removed, two become {today},
                // and the count key is set to 2.
                val countKey = DailyKeyStore.ACTIVE_COUNT_KEY
                var count = 0L
                for (entry in prefs.asMap().entries) {
                    // Entries that are not sets are skipped, including the count key itself, which
                    // is stored as a Long.
                    if (entry.value !is Set<*>) {
                        continue
                    }
                    val key = entry.key as PrefKey?
                    val value = entry.value as Set<Any?>
                    // The day stamp is computed from the current time for each entry.
                    val today = keyStore.dayStamp(System.currentTimeMillis())
                    if (!value.contains(today)) {
                        prefs.remove(key)
                        continue
                    }
                    // Keep only today's stamp for this key
                    prefs.put(key, java.util.Set.of(today))
                    count += 1L
                }
                // A count of zero removes the counter key instead of storing 0.
                if (count == 0L) {
                    prefs.remove(countKey)
                } else {
                    prefs.put(countKey, count)
                }
                // The branch's result is null; its effect is the edits made through prefs.
                null
            }

            // An index outside the array, including a negative one, or an empty slot gives
            // FixedOffset(0, 0).
            23 -> {
                (functionBox as Array<AnimatedItem?>).getOrNull(t as Int)?.offset ?: FixedOffset(0.0f, 0.0f)
            }

            24 -> {
                // Forwards to a static helper and returns its result.
                Kc.a(functionBox as IntArray?, t as N2?)
            }

            // Returns the key that the provider gives for the index.
            25 -> {
                (functionBox as ItemKeyProvider).getKey(t as Int?)
            }

            26 -> {
                // Applies one drag step to a lazy list and returns how much of it was taken. It
                // prefers shifting the existing layout by whole pixels and otherwise forces a
                // remeasure, then updates prefetching for the direction of travel.
                val scrollState = functionBox as LazyScrollState
                val prefetcher = scrollState.prefetcher
                val prefetchState = scrollState.prefetchState
                val prefetchEnabled = scrollState.prefetchEnabled
                // The argument is negated; t = 10 gives delta -10, and the result is negated back,
                // so fully consuming it returns 10.
                var delta = -(t as Float)
                var consumed = 0.0f
                // Proceeds only when movement is possible: a negative delta needs canScrollForward
                // and a positive one canScrollBackward. Otherwise consumed stays 0 and nothing is
                // taken.
                if ((!(delta < 0.0f) || scrollState.canScrollForward()) && (!(delta > 0.0f) || scrollState.canScrollBackward())) {
                    // Precondition: any leftover from the previous step must be within half a
                    // pixel; otherwise Checks.fail is called.
                    if (!(abs(scrollState.scrollToBeConsumed) <= 0.5f)) {
                        Checks.fail("entered drag with non-zero pending scroll")
                    }
                    scrollState.scrollToBeConsumed += delta
                    // Amounts up to half a pixel build up across calls without touching layout;
                    // 0.3 followed by 0.3 reaches 0.6 and triggers a layout step.
                    if (abs(scrollState.scrollToBeConsumed) > 0.5f) {
                        val pending = scrollState.scrollToBeConsumed
                        // Rounds to whole pixels; consumedDelta later reads how much the layout
                        // step removed from scrollToBeConsumed.
                        val scrollDelta = Rounding.roundToInt(pending)
                        // Tries to shift the current measure result by the rounded delta without
                        // remeasuring; null means the shift is not possible.
                        val candidate = ((scrollState.measureResultState as StateHolder).value as MeasureResult)
                            .copyWithScrollDelta(scrollDelta, !scrollState.isLookingAhead)
                        var measureResult: MeasureResult? = null
                        if (candidate != null) {
                            val approach = scrollState.approachResult
                            // When an approach result exists, its copy must also succeed;
                            // otherwise measureResult stays null and the remeasure path runs.
                            if (approach != null) {
                                val approachCopy = approach.copyWithScrollDelta(scrollDelta, true)
                                if (approachCopy != null) {
                                    scrollState.approachResult = approachCopy
                                    measureResult = candidate
                                }
                            } else {
                                measureResult = candidate
                            }
                        }
                        if (measureResult != null) {
                            // Applies the shifted result and invalidates the remeasure trigger.
                            scrollState.applyMeasureResult(measureResult, scrollState.isLookingAhead, true)
                            UiHelpers.invalidate(scrollState.remeasureTrigger)
                            val consumedDelta = pending - scrollState.scrollToBeConsumed
                            if (prefetchEnabled) {
                                val handles = prefetchState.handles as HandleVector
                                if (!measureResult.visibleItems.isEmpty()) {
                                    // A negative consumed delta is treated as forward travel.
                                    val forward = consumedDelta < 0.0f
                                    val targetIndex = PrefetchState.targetIndex(measureResult, forward)
                                    val closestIndex = PrefetchState.closestIndex(measureResult, forward)
                                    if (closestIndex >= 0 && closestIndex < measureResult.totalItemsCount) {
                                        // Prefetch is rescheduled only when the target index
                                        // changed and is non-negative. A change of direction
                                        // cancels every outstanding handle, and the handle list is
                                        // then replaced by the newly scheduled ones.
                                        if (targetIndex != prefetchState.lastIndex && targetIndex >= 0) {
                                            if (prefetchState.wasForward != forward) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (index in 0 until size) {
                                                    (content[index] as PrefetchHandle).cancel()
                                                }
                                            }
                                            prefetchState.wasForward = forward
                                            prefetchState.lastIndex = targetIndex
                                            handles.clear()
                                            val list = prefetcher.schedule(targetIndex)
                                            handles.addAll(handles.size, list)
                                        }
                                        if (forward) {
                                            val lastItem = measureResult.visibleItems.last() as VisibleItem
                                            val itemOffset = (if (measureResult.orientation == Orientation.Vertical)
                                                lastItem.packedOffset() and 0xffffffffL else lastItem.packedOffset() shr 32).toInt()
                                            val spacing = measureResult.mainAxisSpacing
                                            // If the last item's remaining extent past the
                                            // viewport end is smaller than the distance scrolled,
                                            // for example 20 px left after a 30 px scroll, all
                                            // pending handles are marked urgent.
                                            if ((ItemSizes.mainAxisSize(lastItem, measureResult.orientation) + itemOffset + spacing - measureResult.viewportEndOffset).toFloat() < -consumedDelta) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (index in 0 until size) {
                                                    (content[index] as PrefetchHandle).markUrgent()
                                                }
                                            }
                                        } else {
                                            val firstItem = measureResult.visibleItems.first() as VisibleItem
                                            // In the backward case, the viewport start minus the
                                            // first item's size is compared with the distance
                                            // scrolled in the same way.
                                            if ((measureResult.viewportStartOffset - ItemSizes.mainAxisSize(firstItem, measureResult.orientation)).toFloat() < consumedDelta) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (index in 0 until size) {
                                                    (content[index] as PrefetchHandle).markUrgent()
                                                }
                                            }
                                        }
                                    }
                                }
                                // Records the delta consumed in this step for the prefetch state.
                                prefetchState.lastDelta = consumedDelta
                            }
                        } else {
                            // Fallback when no shifted result exists: forces a full remeasure,
                            // then runs the same prefetch logic against layoutInfo instead of the
                            // measure result.
                            scrollState.remeasurement?.forceRemeasure()
                            val consumedDelta = pending - scrollState.scrollToBeConsumed
                            val layoutInfo = scrollState.layoutInfo
                            if (prefetchEnabled) {
                                val handles = prefetchState.handles as HandleVector
                                if (!layoutInfo.visibleItems.isEmpty()) {
                                    val forward = consumedDelta < 0.0f
                                    val targetIndex = PrefetchState.targetIndex(layoutInfo, forward)
                                    val closestIndex = PrefetchState.closestIndex(layoutInfo, forward)
                                    if (closestIndex >= 0 && closestIndex < layoutInfo.totalItemsCount) {
                                        if (targetIndex != prefetchState.lastIndex && targetIndex >= 0) {
                                            if (prefetchState.wasForward != forward) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (index in 0 until size) {
                                                    (content[index] as PrefetchHandle).cancel()
                                                }
                                            }
                                            prefetchState.wasForward = forward
                                            prefetchState.lastIndex = targetIndex
                                            handles.clear()
                                            val list = prefetcher.schedule(targetIndex)
                                            handles.addAll(handles.size, list)
                                        }
                                        if (forward) {
                                            val lastItem = layoutInfo.visibleItems.last() as VisibleItem
                                            val itemOffset = (if (layoutInfo.orientation == Orientation.Vertical)
                                                lastItem.packedOffset() and 0xffffffffL else lastItem.packedOffset() shr 32).toInt()
                                            val spacing = layoutInfo.mainAxisSpacing
                                            if ((ItemSizes.mainAxisSize(lastItem, layoutInfo.orientation) + itemOffset + spacing - layoutInfo.viewportEndOffset).toFloat() < -consumedDelta) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (index in 0 until size) {
                                                    (content[index] as PrefetchHandle).markUrgent()
                                                }
                                            }
                                        } else {
                                            val firstItem = layoutInfo.visibleItems.first() as VisibleItem
                                            if ((layoutInfo.viewportStartOffset - ItemSizes.mainAxisSize(firstItem, layoutInfo.orientation)).toFloat() < consumedDelta) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (index in 0 until size) {
                                                    (content[index] as PrefetchHandle).markUrgent()
                                                }
                                            }
                                        }
                                    }
                                }
                                prefetchState.lastDelta = consumedDelta
                            }
                        }
                    }
                    // A leftover beyond half a pixel means the list could not take it all: it is
                    // removed from delta and reset, so the next call's precondition holds. Delta
                    // -10 with -6 left over consumes -4 and returns 4.
                    if (!(abs(scrollState.scrollToBeConsumed) <= 0.5f)) {
                        delta -= scrollState.scrollToBeConsumed
                        scrollState.scrollToBeConsumed = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }

            27 -> {
                // Returns a new function object over the scroll owner; nothing is invoked here.
                OwnerLambda(functionBox as ScrollOwner, 1)
            }

            28 -> {
                // Returns a new function object over the nested scroll owner.
                OwnerLambda(functionBox as NestedScrollOwner, 3)
            }

            else -> {
                // Every id not matched above lands here: the captured content builds the item at
                // the given index using its own scope.
                val content = functionBox as IndexedContent
                content.itemAt(t as Int?, content.scope)
            }
        }
    }
}
