/*
 * Packs many unrelated one-argument callbacks into one class. Each instance holds a captured
 * receiver and an integer selector, and invoke casts the receiver and the argument to the types
 * that selector expects before running that branch. The branches cover list scroll handling with
 * prefetch, click forwarding from list view holders, screen navigation, view-model work launched
 * in coroutines, serialization descriptor building, SQL parameter binding and snapshot read
 * tracking. A target of the wrong type for a given kind fails with a ClassCastException at the
 * first cast.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.tools.MusclesMaskFragment
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.ScreenshotBanActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import java.io.File
import java.util.concurrent.CancellationException

// Shared lambda body; [kind] selects the behaviour and [target] is the captured receiver.
class DispatchingLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Builds the kind 11 variant, which completes the pending result when called; the owner
     * argument is not stored.
     */
    constructor(pending: PendingResult, owner: ResultOwner) : this(pending, 11)

    /**
     * Any kind outside 0 to 28 falls to the final branch, which expects a read observer registry.
     */
    override fun invoke(e: Any?): Any? = when (kind) {
        // Kind 0 is a drag handler. It negates e, the drag delta in the caller's sign, and returns
        // how much of it was consumed, again in the caller's sign. A drag toward an edge the list
        // cannot scroll past consumes nothing and returns zero.
        0 -> {
            val scrollState = target as LazyScrollState
            val prefetchState = scrollState.prefetchState
            val prefetchStrategy = scrollState.prefetchStrategy
            val prefetchingEnabled = scrollState.prefetchingEnabled
            var delta = -(e as Float)
            if (delta < 0f && !scrollState.canScrollForward() || delta > 0f && !scrollState.canScrollBackward()) {
                delta = 0f
            } else {
                // Pending scroll must be settled, within half a pixel of zero, before a new drag
                // adds to it; a leftover amount means a previous delta was never resolved.
                if (!(Math.abs(scrollState.pendingScroll) <= 0.5f)) {
                    PreconditionErrors.throwIllegalState("entered drag with non-zero pending scroll")
                }
                scrollState.dragStarted = true
                scrollState.pendingScroll += delta
                // Sub-pixel amounts stay in pendingScroll and are acted on only once they exceed
                // half a pixel, so small deltas add up across calls.
                if (Math.abs(scrollState.pendingScroll) > 0.5f) {
                    val pending = scrollState.pendingScroll
                    val round = Math.round(pending)
                    // Tries to shift the last measured layout by the rounded delta without
                    // remeasuring; a null copy means the shift cannot be done that cheaply.
                    var result = ((scrollState.layoutResultState as ObservableValue).value as MeasureResult)
                        .copyWithScrollDelta(round, !scrollState.lookaheadOccurred)
                    if (result != null) {
                        val approach = scrollState.approachResult
                        // When an approach result is present, both layouts must shift together; if
                        // its copy fails, the fast path is dropped so the two never diverge.
                        if (approach != null) {
                            val approachCopy = approach.copyWithScrollDelta(round, true)
                            if (approachCopy != null) {
                                scrollState.approachResult = approachCopy
                            } else {
                                result = null
                            }
                        }
                    }
                    if (result != null) {
                        // Applies the shifted layout and invalidates placement only, skipping a
                        // full measure pass.
                        scrollState.applyResult(result, scrollState.lookaheadOccurred, true)
                        ScopeInvalidator.invalidate(scrollState.placementInvalidator)
                        // Consumed is the part of pending that applying the result removed from
                        // pendingScroll; its sign gives the direction used for prefetching.
                        val consumed = pending - scrollState.pendingScroll
                        if (prefetchingEnabled) {
                            if (!result.visibleItems().isEmpty()) {
                                // A negative consumed value means the content moves toward later
                                // items, so the prefetch target lies past the end of the visible
                                // range.
                                val towardEnd = consumed < 0f
                                val index = PrefetchStrategy.targetIndex(result, towardEnd)
                                if (index >= 0 && index < result.totalItemsCount()) {
                                    // A prefetch is scheduled only when the target index changes;
                                    // reversing direction first cancels the old request so a stale
                                    // prefetch is not kept alive.
                                    if (index != prefetchStrategy.currentIndex) {
                                        if (prefetchStrategy.towardEnd != towardEnd) {
                                            prefetchStrategy.currentIndex = -1
                                            (prefetchStrategy.currentHandle as PrefetchHandle?)?.cancel()
                                            prefetchStrategy.currentHandle = null
                                        }
                                        prefetchStrategy.towardEnd = towardEnd
                                        prefetchStrategy.currentIndex = index
                                        prefetchStrategy.currentHandle = prefetchState.schedulePrefetch(index)
                                    }
                                    if (towardEnd) {
                                        val lastItem = result.visibleItems().last() as VisibleItemInfo
                                        val afterPadding = result.afterContentPadding()
                                        val offset = lastItem.offset
                                        // Marks the prefetch urgent when the distance left before
                                        // the last item's end (plus trailing padding) passes the
                                        // viewport end is smaller than this frame's scroll. For
                                        // example, offset 900, size 100, padding 0 and viewport
                                        // end 990 leave 10, which is less than the 30 covered by a
                                        // consumed value of -30.
                                        if (lastItem.size + offset + afterPadding - result.viewportEndOffset() < -consumed) {
                                            (prefetchStrategy.currentHandle as PrefetchHandle?)?.markAsUrgent()
                                        }
                                    } else {
                                        val firstItem = result.visibleItems().first() as VisibleItemInfo
                                        // Mirror check at the start: the prefetch is urgent when
                                        // the hidden part of the first item is less than this
                                        // frame's scroll toward earlier items.
                                        if (result.viewportStartOffset() - firstItem.offset < consumed) {
                                            (prefetchStrategy.currentHandle as PrefetchHandle?)?.markAsUrgent()
                                        }
                                    }
                                }
                            }
                            // previousDelta is updated only while prefetching is enabled.
                            prefetchStrategy.previousDelta = consumed
                        }
                    } else {
                        // Fallback path: forces a full remeasure, then runs the same prefetch
                        // logic on freshly read layout info instead of on a shifted result.
                        scrollState.remeasurement?.forceRemeasure()
                        val consumed = pending - scrollState.pendingScroll
                        val info = scrollState.layoutInfo()
                        if (prefetchingEnabled) {
                            if (!info.visibleItems().isEmpty()) {
                                val towardEnd = consumed < 0f
                                val index = PrefetchStrategy.targetIndex(info, towardEnd)
                                if (index >= 0 && index < info.totalItemsCount()) {
                                    if (index != prefetchStrategy.currentIndex) {
                                        if (prefetchStrategy.towardEnd != towardEnd) {
                                            prefetchStrategy.currentIndex = -1
                                            (prefetchStrategy.currentHandle as PrefetchHandle?)?.cancel()
                                            prefetchStrategy.currentHandle = null
                                        }
                                        prefetchStrategy.towardEnd = towardEnd
                                        prefetchStrategy.currentIndex = index
                                        prefetchStrategy.currentHandle = prefetchState.schedulePrefetch(index)
                                    }
                                    if (towardEnd) {
                                        val lastItem = info.visibleItems().last() as VisibleItemInfo
                                        val afterPadding = info.afterContentPadding()
                                        val offset = lastItem.offset
                                        if (lastItem.size + offset + afterPadding - info.viewportEndOffset() < -consumed) {
                                            (prefetchStrategy.currentHandle as PrefetchHandle?)?.markAsUrgent()
                                        }
                                    } else {
                                        val firstItem = info.visibleItems().first() as VisibleItemInfo
                                        if (info.viewportStartOffset() - firstItem.offset < consumed) {
                                            (prefetchStrategy.currentHandle as PrefetchHandle?)?.markAsUrgent()
                                        }
                                    }
                                }
                            }
                            prefetchStrategy.previousDelta = consumed
                        }
                    }
                }
                // Whatever pendingScroll still holds was not consumed and is removed from the
                // reported delta. For example, e = 10 gives delta -10; a leftover of -2 leaves
                // delta -8, so 8 is returned. Resetting it to zero keeps the precondition of the
                // next drag true.
                if (!(Math.abs(scrollState.pendingScroll) <= 0.5f)) {
                    delta -= scrollState.pendingScroll
                    scrollState.pendingScroll = 0f
                }
            }
            -delta
        }
        // Kind 1: a null filter accepts every value.
        1 -> { val filter = target as ValueFilter?
            filter?.accept(e) ?: true
        }
        // Kind 2 opens the subscriptions screen with shop data tagged as coming from the home
        // screen, first clearing any earlier source on the shared session.
        2 -> { val activity = target as MainActivity
            MainActivity.requiredPermissions
            val data = ShopData(ShopSource.HOME_SCREEN)
            val session = ComponentLocator.of(activity).shopSession()
            session.shopData = data
            session.source = null
            activity.startActivity(Intent(activity, SubscriptionsActivity::class.java))
            Unit
        }
        3 -> { val receiver = target as StateReceiver
            val state = e as ReceivedState
            receiver.state = state
            Unit
        }
        // Kind 4 forwards a click to the adapter's listener with the item and its position.
        4 -> {
            val holder = target as PositionClickViewHolder
            val adapter = holder.bindingAdapter as? PositionClickAdapter
            if (adapter != null) {
                val position = holder.bindingAdapterPosition
                // -1 is RecyclerView's no-position value, seen when the holder has no current
                // position in the adapter; the upper bound guards against a stale position after
                // the list shrank.
                if (position != -1 && position < adapter.itemCount) {
                    val listener = adapter.onItemClick
                    val item = adapter.getItem(position)
                    listener.invoke(item, position)
                }
            }
            Unit
        }
        // Kind 5 handles a tool event in the view model.
        5 -> { val viewModel = target as ToolsViewModel
            val event = e as ToolEvent
            ToolsViewModel.supportedTools
            val store = viewModel.stateStore
            val dispatchers = viewModel.dispatchers
            val selection = store.currentState().selection
            // If something is selected, a selection task for that item runs on the main
            // dispatcher.
            if (selection != null) {
                val item = selection.item
                CoroutineLaunchers.launch(ViewModelScopes.of(viewModel), dispatchers.main, ToolSelectionTask(viewModel, item, null, 9), 2)
            }
            val activeTool = viewModel.activeTool()
            // The active tool becomes an invocation only if it is registered in toolsById and its
            // kind resolves to a tool type; any missing step yields null, which is passed on as
            // is.
            val invocation = if (activeTool != null) {
                val entry = viewModel.toolsById[activeTool.id] as ToolEntry?
                if (entry != null) {
                    val toolType = ToolsViewModel.resolveToolType(entry.kind)
                    if (toolType != null) ToolInvocation(toolType, entry.label, activeTool.params) else null
                } else {
                    null
                }
            } else {
                null
            }
            // The event itself is handled on the default dispatcher, together with the invocation
            // built above.
            CoroutineLaunchers.launch(ViewModelScopes.of(viewModel), dispatchers.default, ToolEventTask(viewModel, event, invocation, null, 7), 2)
            Unit
        }
        // Kind 6 returns the item at the given index.
        6 -> (target as IndexedSource).itemAt(e as Int)
        7 -> {
            val density = target as DensityScope
            // Kind 7 converts 56 dp to pixels with the captured density.
            density.dpToPx(56f)
        }
        8 -> {
            val factory = target as FileStoreFactory
            // Kind 8 creates a file store for the given file using the factory's serializer.
            FileStore(factory.serializer, e as File)
        }
        9 -> {
            val fragment = target as MusclesMaskFragment
            val factory = fragment.musclesMaskViewModelFactory
            val types = fragment.args.toolType()
            // Kind 9 creates the muscles mask view model for the tool type taken from the fragment
            // arguments.
            factory.create(types)
        }
        10 -> {
            val handler = target as PayloadHandler
            val payload = e as Payload
            handler.invoke(payload)
            Unit
        }
        // Kind 11 completes the pending result with null whether or not a throwable is passed.
        11 -> {
            val pending = target as PendingResult
            val th = e as Throwable?
            pending.complete(null)
            Unit
        }
        // Kind 12 copies the serializer's annotations onto the descriptor being built.
        12 -> {
            val holder = target as AnnotatedSerializer
            val builder = e as DescriptorBuilder
            builder.annotations = holder.annotations as List<Annotation>
            Unit
        }
        13 -> ListCombiner.combine(target as ListCombiner, e as List<Any?>)
        // Kind 14 reports the padding modifier to an inspector under the name padding, with its
        // values as the paddingValues property.
        14 -> {
            val padding = target as PaddingSpec
            val inspector = e as PropertyInspector
            inspector.name = "padding"
            inspector.properties.set("paddingValues", padding)
            Unit
        }
        // Kind 15 formats element i as name: serial name; for example, an element named id whose
        // descriptor has serial name kotlin.Int gives id: kotlin.Int.
        15 -> {
            val descriptor = target as PluginDescriptor
            val i = e as Int
            "${descriptor.elementNames[i]}: ${descriptor.elementDescriptorAt(i).serialName()}"
        }
        // Kind 16 describes a polymorphic value as two elements: a string type discriminator, and
        // a value whose serial name embeds the base class name, such as
        // kotlinx.serialization.Polymorphic<Shape>.
        16 -> {
            val serializer = target as PolymorphicValueSerializer
            val builder = e as DescriptorBuilder
            BuiltinSerializers.serializerOf(StringMarker.INSTANCE)
            DescriptorBuilder.element(builder, "type", StringValueSerializer.descriptor)
            DescriptorBuilder.element(builder, "value", SerialDescriptors.build("kotlinx.serialization.Polymorphic<" + serializer.baseClass.displayName() + ">", DescriptorKind.valueKind, arrayOf<Descriptor>()))
            builder.annotations = serializer.annotations as List<Annotation>
            Unit
        }
        17 -> { val consumer = target as ValueConsumer
            consumer.accept(e)
            Unit
        }
        // Kind 18 runs when the recomposer's effect job completes. The cause is wrapped in a
        // cancellation exception so it can be passed to cancel or kept as the close cause.
        18 -> { val recomposer = target as EffectRecomposer
            val th = e as Throwable?
            val cm = CancellationException("Recomposer effect job completed")
            cm.initCause(th)
            // Changes happen under stateLock so that the shutdown state and the job fields are
            // updated together.
            synchronized(recomposer.stateLock) {
                val job = recomposer.effectJob
                // With a live effect job, the recomposer goes to ShuttingDown, cancels the job,
                // and registers a callback that receives the original cause; without one, it
                // records the cause and is shut down at once.
                if (job != null) {
                    recomposer.stateFlow.update(null, RecomposerState.ShuttingDown)
                    job.cancel(cm)
                    recomposer.pendingWork = null
                    job.invokeOnCompletion(CompletionCallback(5, recomposer, th))
                } else {
                    recomposer.closeCause = cm
                    recomposer.stateFlow.update(null, RecomposerState.ShutDown)
                }
            }
            Unit
        }
        19 -> { val owner = target as ValueOwner
            val value = e as OwnedValue
            owner.currentValue = value
            Unit
        }
        // Kind 20 wraps the statement and passes it to another instance, which chooses its
        // behaviour from its own kind.
        20 -> { val yt = target as DispatchingLambda
            val statement = e as SqlStatement
            yt.invoke(StatementBinding(statement, 0))
            Unit
        }
        // Kind 21 binds stored arguments to a SQL statement.
        21 -> {
            val args = target as BindingArgs
            val statement = e as SqlStatement
            val count = args.argCount
            // Parameter indexes are 1-based and the argument arrays use the same indexes, so slot
            // 0 is never read; a count of 0 binds nothing.
            if (1 <= count) {
                var index = 1
                while (true) {
                    // The type codes are 1 null, 2 long, 3 double, 4 text and 5 blob; any other
                    // code leaves the parameter unbound. A null text or blob under code 4 or 5
                    // throws with the message Required value was null.
                    when (args.argTypes[index]) {
                        1 -> statement.bindNull(index)
                        2 -> statement.bindLong(index, args.longArgs[index])
                        3 -> statement.bindDouble(index, args.doubleArgs[index])
                        4 -> {
                            val text = args.stringArgs[index]
                            if (text == null) {
                                NullValueErrors.throwIllegalState("Required value was null.")
                                return null
                            }
                            statement.bindText(index, text)
                        }
                        5 -> {
                            val bytes = args.blobArgs[index]
                            if (bytes == null) {
                                NullValueErrors.throwIllegalState("Required value was null.")
                                return null
                            }
                            statement.bindBlob(index, bytes)
                        }
                    }
                    if (index == count) break
                    index++
                }
            }
            Unit
        }
        // Kind 22 works like kind 1, but reads the filter from the holder at call time, so a later
        // change to the filter takes effect.
        22 -> { val holder = target as FilterHolder
            holder.filter?.accept(e) ?: true
        }
        // Kind 23 runs the close action and ignores its argument.
        23 -> {
            val closeAction = target as CloseAction
            val p = ScreenshotBanActivity.requestCode
            closeAction.invoke()
            Unit
        }
        // Kind 24 maps a packed position from the source size to the target size and repacks the
        // result.
        24 -> {
            val mapper = target as PositionMapper
            val position = e as PackedPosition
            val mapped = mapper.mapPosition(mapper.sourceSize, position.packed, mapper.targetSize)
            PackedPosition(mapped)
        }
        25 -> {
            val keys = target as KeySet
            val entry = e as PendingEntry
            // Kind 25 invalidates an entry only when its key is in the set.
            if (keys.contains(entry.key)) {
                entry.invalidate()
            }
            Unit
        }
        26 -> {
            // Kind 26 uses the same name: serial name format as kind 15, but reads stored arrays
            // instead of calling descriptor lookups.
            val snapshot = target as DescriptorSnapshot
            val i1 = e as Int
            snapshot.elementNames[i1] + ": " + snapshot.elementDescriptors[i1].serialName()
        }
        27 -> {
            // Kind 27 works like kind 4, but passes the clicked view to the listener instead of
            // the position.
            val holder = target as ViewClickViewHolder
            val view = e as View
            val adapter = holder.bindingAdapter as? ViewClickAdapter
            if (adapter != null) {
                val position = holder.bindingAdapterPosition
                if (position != -1 && position < adapter.itemCount) {
                    val listener = adapter.onItemClick
                    val item = adapter.getItem(position)
                    listener.invoke(item, view)
                }
            }
            Unit
        }
        // Kind 28 records an observed object for the manager's single subscription.
        28 -> {
            val manager = target as SingleSubscriptionSnapshotFlowManager
            val subscription = manager.currentSubscription!!
            if (manager.currentSubscription != subscription) {
                SnapshotErrors.throwIllegalState("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
            }
            val workingSubscriptionSet = manager.workingWatchSet
            val workingSoleWatchedObject = manager.workingSoleWatchedObject
            // Watched objects are held in one of two forms: a lone object in
            // workingSoleWatchedObject, or a set once there are two. The two fields must never
            // both be non-null, and the set is allocated only when a second object arrives.
            if (workingSubscriptionSet != null) {
                if (workingSoleWatchedObject != null) SnapshotErrors.throwIllegalState("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                workingSubscriptionSet.add(e)
            } else if (workingSoleWatchedObject == null) {
                manager.workingSoleWatchedObject = e
            } else {
                WatchSets.EMPTY
                val watchSet = WatchSet()
                watchSet.add(workingSoleWatchedObject)
                watchSet.add(e)
                manager.workingWatchSet = watchSet
                manager.workingSoleWatchedObject = null
            }
            Unit
        }
        else -> {
            // The final branch records a read of e against the registry's current scope, holding
            // the registry lock.
            val registry = target as ReadObserverRegistry
            synchronized(registry.lock) {
                // Both the current scope map and its scope must be set, so this runs only while a
                // scope is being observed; otherwise the !! throws.
                val scopeMap = registry.currentScopeMap!!
                val scope = scopeMap.currentScope!!
                val token = scopeMap.currentToken
                var reads = scopeMap.currentScopeReads
                // The scope's read set is created on first use and stored both in the current slot
                // and in the per-scope map, so later reads reuse it.
                if (reads == null) {
                    reads = ReadSet()
                    scopeMap.currentScopeReads = reads
                    scopeMap.scopeReads.set(scope, reads)
                }
                scopeMap.recordRead(e, token, scope, reads)
            }
            Unit
        }
    }
}
