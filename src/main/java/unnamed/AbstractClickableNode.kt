/*
 * Base node for clickable elements. It turns key events and pointer presses into press, focus and
 * hover interactions emitted to an interaction source, and it attaches indication and focus nodes
 * as delegates. The indication node is created lazily: attach, key events and pointer dispatch
 * each call ensureIndicationNode, which creates a default source when the caller gave none. A
 * press starts immediately, or, when an ancestor or the root is in a scrollable container, through
 * a delayed job kept in pendingJob that releasePress and cancelPress later finish or cancel.
 * updateParameters compares new arguments with the stored ones and rebuilds only what changed, and
 * detaching ends every tracked interaction.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.foundation.b
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

abstract class AbstractClickableNode(
    interactionSource: AsyncFilter?,
    indication: PainterProvider?,
    enabled: Boolean,
    focusable: Boolean,
    onClick: (() -> Unit)?
) : DelegatingNode(), TimedInputListener, ObserverNode, ModifierNodeHost, VisitorNode, LocalValueConsumer, EditorToolListener, KeyEventNode, AttachAwareNode {
    /**
     * Fixed to true for every subclass, since the override is final.
     */
    final override fun getShouldAutoInvalidate(): Boolean {
        return true
    }

    /**
     * Each instance reports the companion's SharedKey, so all instances share one traversal key.
     */
    final override val traverseKey: Any
        get() = this.defaultKey

    final override val shouldMergeDescendantSemantics: Boolean
        get() = false
    var interactionSource: AsyncFilter?
    var indication: PainterProvider?
    var enabled: Boolean
    var focusable: Boolean
    var onClick: (() -> Unit)?

    init {
        this.interactionSource = interactionSource
        this.indication = indication
        this.enabled = enabled
        this.focusable = focusable
        this.onClick = onClick
    }

    /**
     * Built once from the constructor's source. updateParameters and ensureIndicationNode later
     * point it at the current interactionSource, and it is delegated only while focusable.
     */
    val focusChangeNode = FocusChangeNode(
        interactionSource,
        MethodReference(1, this, AbstractClickableNode::class.java, "onFocusChange", "onFocusChange(Z)V", 0, 1)
    )

    /**
     * Key-down interactions still waiting for a release, keyed by BitmapUtils.keyOf; a key is
     * entered once and stays until its key-up removes it.
     */
    val pressedKeys = IntSlot(6)
    /**
     * Packed float offset of the center of the last dispatched size, with x in the high 32 bits
     * and y in the low 32 bits; key presses are reported at this point.
     */
    var pressPosition: Long = 0L

    /**
     * The source exactly as the caller supplied it. Unlike interactionSource, it is never replaced
     * by the default created in ensureIndicationNode, so updateParameters compares against this
     * one.
     */
    var lastInteractionSource: AsyncFilter? =
        interactionSource
    /**
     * True while the caller supplied no source; a change from true to false makes updateParameters
     * rebuild the indication.
     */
    var sourceMissing: Boolean = lastInteractionSource == null

    /**
     * Press started by startPress; cancelPress and releasePress end it when useFocusInteraction is
     * true.
     */
    var focusInteraction: DataSource5? = null
    /**
     * Ended by cancel and by disposePressedInteractions.
     */
    var hoverInteraction: NoOpImpl? = null
    /**
     * Press started by startPointerPress; cancelPress and releasePress end it when
     * useFocusInteraction is false.
     */
    var pressInteraction: DataSource5? = null

    /**
     * Indication factory read from the local values; used instead of [indication] while [enabled] is set.
     */
    var localIndication: PainterProvider? = null

    /**
     * The delegated [FocusNode].
     */
    var focusNode: FocusNode? = null

    /**
     * The job of a press whose start is delayed because the node sits in a scrollable container.
     */
    var pendingJob: BuildJob? = null

    /**
     * The node created by the indication factory; delegated to while it exists.
     */
    var indicationNode: ListenerBase? = null

    val defaultKey = SharedKey

    fun ensureIndicationNode() {
        if (indicationNode == null) {
            // The local indication is used only while enabled; otherwise the indication passed in
            // is used.
            val factory = if (enabled) localIndication else indication
            if (factory != null) {
                if (interactionSource == null) {
                    // lastInteractionSource stays null here, so onDetachNode2 drops this default
                    // source again.
                    interactionSource = DefaultAsyncFilter()
                }
                // The focus node must see the same source that the new indication node listens to.
                focusChangeNode.setInteractionSource(interactionSource)
                val node = factory.create(interactionSource!!)
                delegate(node)
                indicationNode = node
            }
        }
    }

    /**
     * Emits the end of every tracked interaction to [interactionSource] and forgets them.
     */
    fun disposePressedInteractions() {
        val interactionSource = this.interactionSource
        if (interactionSource != null) {
            // Press and focus interactions are ended with InteractionWrapper and hover with
            // WrappedSource; each held key press is also ended with InteractionWrapper.
            pressInteraction?.let { interactionSource.accepts(InteractionWrapper(it)) }
            focusInteraction?.let { interactionSource.accepts(InteractionWrapper(it)) }
            hoverInteraction?.let { interactionSource.accepts(WrappedSource(it)) }
            pressedKeys.forEachValue { value ->
                interactionSource.accepts(InteractionWrapper(value as DataSource5))
            }
        }
        // Fields are cleared even when there is no source, so nothing stale survives a source
        // change or a detach.
        pressInteraction = null
        focusInteraction = null
        hoverInteraction = null
        pressedKeys.clear()
    }

    /**
     * Offset that centers a child of [childSize] within the minimum touch target size.
     */
    fun calculateCenteredOffset(
        childSize: Long
    ): Long {
        // The minimum touch target is converted to pixels with the layout's density, giving a
        // packed float size.
        val touchTargetSize =
            (DateFormatter.currentValueOf(this, LocalValues.viewConfiguration) as ViewConfiguration2).touchTargetSize()
        val minimumSize = NodeLayouts.layoutOf(this).density.toSize(touchTargetSize)
        // Width comes from the high 32 bits and height from the low 32 bits, with childSize
        // holding integers. Example: a 48×48 minimum and a 40×30 child give 4 and 9; a child
        // larger than the minimum gives 0, never a negative offset.
        val horizontal =
            Math.max(0f, Float.fromBits((minimumSize shr 32).toInt()) - (childSize shr 32).toInt()) / 2f
        val vertical =
            Math.max(0f, Float.fromBits((minimumSize and 0xffffffffL).toInt()) - (childSize and 0xffffffffL).toInt()) / 2f
        // Packs horizontal into the high bits and vertical into the low bits, the same layout as
        // the inputs.
        return (vertical.toRawBits().toLong() and 0xffffffffL) or (horizontal.toRawBits().toLong() shl 32)
    }

    final override fun onDismiss() {
        // Only an enabled node starts observing reads.
        if (enabled) ObserverNodes.observeReads(this, DeferredAction(this, 0))
    }

    fun cancelPress(useFocusInteraction: Boolean) {
        // Without a source, the method returns at once and leaves the stored press in place.
        val interactionSource = this.interactionSource ?: return
        val pending = pendingJob
        // A delayed press whose job is still active was never emitted, so cancelling the job is
        // enough.
        if (pending != null && pending.isActive) {
            pendingJob?.cancel(null)
        } else {
            val press = if (useFocusInteraction) focusInteraction else pressInteraction
            if (press != null) {
                val cancel = InteractionWrapper(press)
                // A completion handler on the node scope's job and the launched CancelTask both
                // receive the same cancel interaction.
                val job = nodeScope().coroutineContext[Job]
                val handle = job?.invokeOnCompletion(InteractionLambda(0, interactionSource, cancel))
                CoroutineLauncher.launch(
                    nodeScope(),
                    null,
                    null,
                    CancelTask(interactionSource, cancel, handle, null, 0),
                    3
                )
            }
        }
        // Only the field selected by useFocusInteraction is cleared.
        if (useFocusInteraction) {
            focusInteraction = null
            return
        }
        pressInteraction = null
    }

    fun releasePress(position: Long, useFocusInteraction: Boolean) {
        val interactionSource = this.interactionSource ?: return
        val pending = pendingJob
        // If the delayed press job is still active, it is cancelled and ReleaseTask receives that
        // job and the release position; otherwise the stored press is emitted through EmitTask.
        if (pending != null && pending.isActive) {
            pending.cancel(null)
            CoroutineLauncher.launch(
                nodeScope(),
                null,
                null,
                ReleaseTask(pending, position, interactionSource, null, 0),
                3
            )
        } else {
            val press = if (useFocusInteraction) focusInteraction else pressInteraction
            if (press != null) {
                CoroutineLauncher.launch(nodeScope(), null, null, EmitTask(press, interactionSource, null), 3)
            }
        }
        if (useFocusInteraction) {
            focusInteraction = null
            return
        }
        pressInteraction = null
    }

    /**
     * The ancestor walk under FocusNode.TRAVERSE_KEY lets the visitor set inScrollableContainer.
     * Outside any scrollable container, the press is stored in focusInteraction and emitted at
     * once; inside one, DelayedPressTask runs as pendingJob and focusInteraction is not set here.
     */
    fun startPress(event: PressStart) {
        val interactionSource = this.interactionSource ?: return
        val press = DataSource5(event.position)
        val inScrollableContainer = Ref.BooleanRef()
        val visitor = TraversalVisitor(InteractionLambda(13, event, inScrollableContainer), 4)
        NodeTraversal.traverseAncestors(this, FocusNode.TRAVERSE_KEY, visitor)
        if (!inScrollableContainer.element && !ScrollContainers.isRootInScrollableContainer(this)) {
            focusInteraction = press
            CoroutineLauncher.launch(nodeScope(), null, null, EmitTask(interactionSource, press, null, 1), 3)
            return
        }
        pendingJob = CoroutineLauncher.launch(
            nodeScope(),
            null,
            null,
            DelayedPressTask(interactionSource, press, this, null, 0),
            3
        )
    }

    /**
     * Same flow as startPress, but for pointer-down events and storing the press in
     * pressInteraction.
     */
    fun startPointerPress(event: PointerDown) {
        val interactionSource = this.interactionSource ?: return
        val press = DataSource5(event.position)
        val inScrollableContainer = Ref.BooleanRef()
        val visitor = TraversalVisitor(InteractionLambda(14, event, inScrollableContainer), 4)
        NodeTraversal.traverseAncestors(this, FocusNode.TRAVERSE_KEY, visitor)
        if (!inScrollableContainer.element && !ScrollContainers.isRootInScrollableContainer(this)) {
            pressInteraction = press
            CoroutineLauncher.launch(nodeScope(), null, null, EmitTask(interactionSource, press, null, 2), 3)
            return
        }
        pendingJob = CoroutineLauncher.launch(
            nodeScope(),
            null,
            null,
            DelayedPressTask(interactionSource, press, this, null, 1),
            3
        )
    }

    /**
     * Adds nothing by default; applySemantics calls it last, so subclasses can extend the
     * configuration.
     */
    open fun applyAdditionalSemantics(config: PointerEventSink) {}

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onReset() {}

    final override fun applySemantics(config: PointerEventSink) {
        val onClickAction = DeferredAction(this, 1)
        config.put(ActionKeys.click, PointerHandler(null, onClickAction))

        // A non-focusable node is marked disabled instead of receiving the focus node's semantics.
        if (focusable) focusChangeNode.applySemantics(config) else config.put(PropertyKeys.disabled, Unit)

        applyAdditionalSemantics(config)
    }

    /**
     * Called on each qualifying key-down, including repeats of a key already held; returning true
     * marks the event handled.
     */
    abstract fun onKeyPressed(event: KeyEvent): Boolean

    /**
     * Called only when a key-up matches a press still held in pressedKeys.
     */
    abstract fun onKeyReleased(event: KeyEvent)

    /**
     * Updates the node after the interaction source, indication, enabled, focusable or onClick changes.
     */
    fun updateParameters(
        interactionSource: AsyncFilter?,
        indication: PainterProvider?,
        enabled: Boolean,
        focusable: Boolean,
        onClick: (() -> Unit)?
    ) {
        var resetPointerInputHandling = false

        // The comparison uses lastInteractionSource rather than interactionSource, which may hold
        // the default from ensureIndicationNode; a changed source ends every tracked interaction
        // first.
        if (this.lastInteractionSource != interactionSource) {
            disposePressedInteractions()
            this.lastInteractionSource = interactionSource
            this.interactionSource = interactionSource
            resetPointerInputHandling = true
        }
        if (this.indication != indication) {
            this.indication = indication
            resetPointerInputHandling = true
        }
        if (this.enabled != enabled) {
            this.enabled = enabled

            // Becoming enabled restarts read observation through onDismiss; becoming disabled
            // calls nothing here.
            if (enabled) onDismiss()
            resetPointerInputHandling = true
        }
        if (this.focusable != focusable) {

            // Turning focusable off removes the focus node and ends all interactions. In both
            // directions semantics are invalidated, because applySemantics depends on focusable.
            if (focusable) delegate(focusChangeNode) else {
                undelegate(focusChangeNode)
                disposePressedInteractions()
            }
            NodeLayouts.layoutOf(this).invalidateSemantics()
            this.focusable = focusable
        }
        // onClick is stored without causing any reset.
        this.onClick = onClick

        // when sourceMissing state has changed, a present source without an indication node forces a reset
        var resetIndication = resetPointerInputHandling
        if (this.sourceMissing != (lastInteractionSource == null)) {
            this.sourceMissing = lastInteractionSource == null
            if (!this.sourceMissing && indicationNode == null) {
                resetIndication = true
            }
        }

        if (resetIndication) {
            val node = indicationNode
            // Rebuilds only when an indication node exists or a source was supplied; with neither,
            // creation waits for attach or the first event. Example: with a source present, a
            // switch from disabled to enabled undelegates the old node, and ensureIndicationNode
            // then picks localIndication.
            if (node != null || !this.sourceMissing) {
                if (node != null) undelegate(node)
                this.indicationNode = null
                ensureIndicationNode()
            }
        }

        // Always re-synced, because ensureIndicationNode may have replaced a null source with a
        // default.
        focusChangeNode.setInteractionSource(this.interactionSource)

    }

    final override fun onKeyEvent(event: KeyEvent): Boolean {
        ensureIndicationNode()
        val key = BitmapUtils.keyOf(event)

        // Key-down branch: a focusable node, event type 2, and b.e returning true.
        if (focusable && BitmapUtils.typeOf(event) == 2 && b.e(event)) {
            var handledPress = false
            // Only the first down of a key records a press at pressPosition and emits it; repeats
            // go straight to onKeyPressed.
            if (!pressedKeys.containsKey(key)) {
                val position = DataSource5(pressPosition).also {
                    pressedKeys.put(key, it)
                }
                if (interactionSource != null) CoroutineLauncher.launch(
                    nodeScope(),
                    null,
                    null,
                    PressHandler(this, position, null, 2),
                    3
                )
                handledPress = true
            }
            // The event counts as handled if the subclass handled it or a new press was recorded.
            if (onKeyPressed(event) || handledPress) return true
        } else if (focusable && BitmapUtils.typeOf(event) == 1 && b.e(event)) {
            // On key-up the matching press is removed; with none held, the event goes unhandled
            // and onKeyReleased is not called.
            val interaction =
                pressedKeys.remove(key) as DataSource5?
            if (interaction != null) {
                if (interactionSource != null) {
                    CoroutineLauncher.launch(
                        nodeScope(),
                        null,
                        null,
                        PressHandler(this, interaction, null, 3),
                        3
                    )
                }
                onKeyReleased(event)
            }
            if (interaction != null) return true
        }
        return false
    }

    override fun dispatch(
        snapshot: MotionEventSnapshot,
        channel: ChannelLock,
        packed: Long
    ) {
        // center of the packed integer size, stored as a packed float offset
        val center = ((packed shl 32 shr 33) and 0xffffffffL) or ((packed shr 33) shl 32)
        // Converts the integer center to a float offset. Example: a packed size of 100×50 gives a
        // center of 50, 25 and a pressPosition holding 50f and 25f; odd sizes round down.
        val x = (center shr 32).toInt().toFloat().toRawBits().toLong()
        pressPosition = ((center and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
        // Pointer input, like key input, makes sure the indication node exists.
        ensureIndicationNode()
        if (focusable) {
            // The FocusNode is created and delegated on the first dispatch to a focusable node.
            if (focusNode == null) {

                val node = FocusNode(this)

                delegate(node)

                focusNode = node
            }
            // Only the Main channel with action types 4 and 5 launches a task; other events just
            // update pressPosition and the delegates.
            if (channel == ChannelLock.Main) {
                when (snapshot.actionType) {
                    4 -> {
                        CoroutineLauncher.launch(
                            nodeScope(),
                            null,
                            null,
                            ActivityLifecycleContinuation(this, null, 0),
                            3
                        )
                    }
                    5 -> {
                        CoroutineLauncher.launch(
                            nodeScope(),
                            null,
                            null,
                            ActivityLifecycleContinuation(this, null, 1),
                            3
                        )
                    }
                }
            }
        }
    }

    override fun cancel() {
        // The hover field is cleared even when there is no source to notify.
        hoverInteraction?.let { interaction ->
            interactionSource?.accepts(WrappedSource(interaction))
        }
        hoverInteraction = null
    }

    final override fun onAttachNode() {
        onDismiss()
        // Without a caller-supplied source, the indication node waits for the first key or pointer
        // event.
        if (!sourceMissing) {
            ensureIndicationNode()
        }
        if (focusable) {
            delegate(focusChangeNode)
        }
    }
    final override fun onDetachNode2() {
        disposePressedInteractions()
        // A default source created by ensureIndicationNode is dropped, so the next attach starts
        // out as the caller configured it.
        if (lastInteractionSource == null) {
            interactionSource = null
        }

        // Both delegates are removed here and are rebuilt lazily after the next attach.
        indicationNode?.let {
            undelegate(it)
        }
        indicationNode = null
        focusNode?.let {
            undelegate(it)
        }
        focusNode = null
    }

    companion object {
        @JvmField
        val SharedKey = ModeConstant()
    }
}
