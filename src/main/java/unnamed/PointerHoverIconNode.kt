package unnamed

import kotlin.jvm.internal.Ref

class PointerHoverIconNode :
    n4b(),
    VisitorNode,
    TimedInputListener,
    HoverIconTarget {
    private var pointerIcon: uz? = null
    private var overrideDescendants: Boolean = false

    override fun onReceive(pointerEvent: MotionEventSnapshot, inputConsumer: ChannelLock, size: Long) {
        // Events from other passes are ignored.
        if (inputConsumer == ChannelLock.Main) {
            // Events in which every pointer has type 3 or 4 are ignored.
            val allUp = pointerEvent.pointers.all { pointerInputChange ->
                pointerInputChange.type == 3 ||
                    pointerInputChange.type == 4
            }
            if (!allUp) {
                when (pointerEvent.actionType) {
                    // Type 4 makes this node override its descendants, then sets the icon unless
                    // the ancestor check forbids it.
                    4 -> {
                        overrideDescendants = true
                        updatePointerIconIfNeeded()
                    }

                    5 -> {
                        resetPointerIcon()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onReset() {
        resetPointerIcon()
    }

    /**
     * Uses the icon of the closest descendant that has one, falling back to [pointerIcon],
     * and sets it on the nearest [PointerIconProvider].
     */
    private fun updatePointerIcon() {
        // The visitor writes the closest matching descendant into this holder; it stays null when
        // none is found.
        val result = Ref.ObjectRef<PointerHoverIconNode>()
        traverseDescendants(AncestorFinder(result))
        val closestDescendant: PointerHoverIconNode? = result.element
        val icon = closestDescendant?.pointerIcon ?: pointerIcon
        val nearestProvider: PointerIconProvider? =
            DateFormatter.findNode(this, ALL_PointerHoverIconNodeS)
        nearestProvider?.setIcon(icon)
    }

    /**
     * Updates the icon unless the ancestor traversal clears the flag.
     */
    private fun updatePointerIconIfNeeded() {
        val isNotAncestorRef = Ref.BooleanRef()
        // Starts true; the visitor clears it when an ancestor should keep control of the icon.
        isNotAncestorRef.element = true
        traverseAncestors(DragTargetResetVisitor(isNotAncestorRef))
        if (isNotAncestorRef.element) {
            updatePointerIcon()
        }
    }

    /**
     * Resets the pointer icon starting at the current [PointerHoverIconNode] if
     * [overrideDescendants] is set to true.
     */
    private fun resetPointerIcon() {
        // Runs only while this node overrides, and clears the flag first, so repeated reset,
        // cancel and exit calls do nothing.
        if (overrideDescendants) {
            overrideDescendants = false
            // A detached node only drops the flag and leaves the provider alone.
            if (isAttached) {
                val ancestorRef = Ref.ObjectRef<PointerHoverIconNode>()
                traverseAncestors(IconResetVisitor(1, ancestorRef))
                val ancestor = ancestorRef.element
                // A matching ancestor takes over the icon; otherwise the provider's icon is
                // cleared with null.
                if (ancestor != null) {
                    ancestor.updatePointerIcon()
                } else {
                    val nearestProvider: PointerIconProvider? =
                        DateFormatter.findNode(this, ALL_PointerHoverIconNodeS)
                    nearestProvider?.setIcon(null)
                }
            }
        }
    }

    override val timeoutMillis: Long
        get() = DateFormatter.defaultTimeoutMillis

    override fun cancel() {
        resetPointerIcon()
    }

    /**
     * All instances share this key, so traversals match only nodes of this type.
     */
    override val traverseKey: Any
        get() = "androidx.compose.ui.input.pointer.PointerHoverIcon"
}
