/*
 * Implements one zero-argument function whose invoke branches on caseIndex and casts the bound
 * receiver to the type that case needs, so a receiver of the wrong type makes the cast throw. Some
 * cases return a value, such as a content-capture wrapper, a thread check, a dispatch result or a
 * default argument array. The rest run a side effect and return Unit. The longest case runs a
 * focus invalidation pass: it notifies queued focus event nodes, restores focus when nothing is
 * focused, then empties both queues. Other cases reset a table tracker, close a database handle,
 * reset panel state or forward to view model actions.
 */
package unnamed

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession

import androidx.compose.ui.node.LayoutNode

import kotlin.jvm.functions.Function0
import kotlin.reflect.KParameter

/**
 * caseIndex is fixed at construction; 0 to 17 pick a case, and any other value falls to the
 * WelcomeTourViewModel branch.
 */
class ProxyCallable(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int,
) : BoundCallableReference(arity, flags, owner, receiver, name, signature), Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val view = this.receiver as View
                // Content capture is enabled only on API 30 and above; the view's session is then
                // wrapped, or null is returned when the view has none.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewApi30.enableContentCapture(view)
                }
                val session: ContentCaptureSession? = view.contentCaptureSession
                return if (session != null) MultiWrapper(20, session, view) else null
            }

            1 -> {
                (this.receiver as Refreshable).refresh()
                return Unit
            }

            // Cases 2 and 3 return true only when the current thread's name starts with the given
            // prefix, compared case-sensitively; case 4 returns true on any thread except the main
            // looper's.
            2 -> {
                this.receiver as ThreadAssertions
                val name = Thread.currentThread().name
                return name.startsWith("Firebase Background Thread #", ignoreCase = false)
            }

            3 -> {
                this.receiver as ThreadAssertions
                val name = Thread.currentThread().name
                return name.startsWith("Firebase Blocking Thread #", ignoreCase = false)
            }

            4 -> {
                this.receiver as ThreadAssertions
                return !Looper.getMainLooper().isCurrentThread
            }

            5 -> {
                val invalidator = this.receiver as FocusInvalidator
                val targetNodes = invalidator.targetNodes
                val eventNodes = invalidator.eventNodes
                val owner = invalidator.focusOwner
                // Without an active focus target no ancestor walk runs, and every queued event
                // node is told it is Inactive.
                val active = owner.activeTarget()
                if (active == null) {
                    // no focused target: every pending event node becomes inactive
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // metadata packs one control byte per slot, 8 slots per Long; a byte below 128
                    // marks an occupied slot whose element sits at group * 8 + slot, and the word
                    // test skips a group that has no occupied slot.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for each group before lastIndex and 7 at lastIndex:
                                // with lastIndex 2, groups 0 and 1 scan 8 slots and group 2 scans
                                // 7, after which count != 8 ends the scan.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as FocusEventReceiver).dispatchFocusState(FocusStatus.Inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                } else if (active.attached) {
                    // Only a target queued for invalidation is invalidated; its focus state is
                    // read afterwards and passed to the nearest event nodes.
                    if (targetNodes.contains(active)) {
                        active.invalidateFocus()
                    }
                    val state = active.focusState()
                    // An unattached node is reported, but the walk still proceeds.
                    if (!active.node.attached) {
                        StateErrors.report("visitAncestors called on an unattached node")
                    }
                    // walk the ancestors of the focused target and notify pending event nodes
                    var current: ElementNode? = active.node
                    // The walk climbs outward from the active target's node, checking only layout
                    // nodes whose head kind set has one of the 0x1400 bits.
                    var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(active)
                    var focusedCount = 0
                    while (layoutNode != null) {
                        if ((layoutNode.F.head.childKindSet and 0x1400) != 0) {
                            while (current != null) {
                                val kinds = current.kindSet
                                if ((kinds and 0x1400) != 0) {
                                    // focusedCount counts the 0x400 nodes met so far, the active
                                    // target included. While it is at most 1, an event node
                                    // receives the target's own state; beyond the next such node
                                    // it receives ActiveParent. Each notified node leaves
                                    // eventNodes, so the sweep below does not mark it Inactive.
                                    if ((kinds and 0x400) != 0) {
                                        focusedCount++
                                    }
                                    if (current is FocusEventReceiver && eventNodes.contains(current)) {
                                        if (focusedCount <= 1) {
                                            current.dispatchFocusState(state)
                                        } else {
                                            current.dispatchFocusState(FocusStatus.ActiveParent)
                                        }
                                        eventNodes.remove(current)
                                    }
                                }
                                current = current.parent
                            }
                        }
                        layoutNode = layoutNode.G()
                        current = layoutNode?.F?.tail
                    }
                    // the remaining pending event nodes become inactive
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // Event nodes the walk did not reach are swept with the same slot scan and
                    // told they are Inactive.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as FocusEventReceiver).dispatchFocusState(FocusStatus.Inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // On either path, focus is restored when no target is active or the root target
                // ended Inactive; both queues are then cleared and scheduled is reset to false.
                if (owner.activeTarget() == null || (owner.rootTarget as FocusTarget).focusState() == FocusStatus.Inactive) {
                    owner.restoreFocus()
                }
                targetNodes.clear()
                eventNodes.clear()
                invalidator.scheduled = false
                return Unit
            }

            6 -> {
                // Case 6 returns whatever the dispatcher returns for argument 7.
                return (this.receiver as ActionHost).dispatcher.dispatch(7)
            }

            7 -> {
                val tracker = this.receiver as TableInvalidationTracker
                // The whole reset runs under syncLock; the observer keys are copied under
                // observerLock, so the filter below iterates a snapshot.
                synchronized(tracker.syncLock) {
                    val client = tracker.instanceClient
                    if (client != null) {
                        val lock = tracker.observerLock
                        lock.lock()
                        val observers: List<Any?>
                        try {
                            observers = tracker.observers.keys.toList()
                        } finally {
                            lock.unlock()
                        }

                        // The client stops only when every observer is a ProxyObserver, including
                        // when there are none: two ProxyObservers stop it, while any single other
                        // observer keeps it running.
                        val remaining = ArrayList<Any?>()
                        for (observer in observers) {
                            val tableObserver = observer as TableObserver
                            if (tableObserver !is ProxyObserver) {
                                remaining.add(observer)
                            }
                        }

                        if (remaining.isEmpty()) {
                            client.stop()
                        }
                    }

                    // Table states are wiped and needsSync is set under the states' own lock,
                    // whether or not a client exists.
                    val states = tracker.implementation.tableStates as TableStateSet
                    val stateLock = states.lock
                    stateLock.lock()
                    try {
                        states.states.fill(null)
                        states.needsSync = true
                    } finally {
                        stateLock.unlock()
                    }
                }

                return Unit
            }

            // Cases 8 and 9 perform the same panel state update.
            8 -> {
                (this.receiver as PanelViewModel).state.update(PanelState(false, PanelType.DEFAULT))
                return Unit
            }

            9 -> {
                (this.receiver as PanelViewModel).state.update(PanelState(false, PanelType.DEFAULT))
                return Unit
            }

            10 -> {
                // The array holds one slot per parameter, plus one when the callable is suspend,
                // then one Int mask per 32 value or context parameters, then a final slot left
                // null; 3 value parameters, not suspend, give size 3 + 1 + 1 = 5.
                val callable: ReflectedCallable = this.receiver as ValuePair
                val parameters = callable.parameters
                val size = parameters.size
                val baseSize = (if (callable.isSuspend) 1 else 0) + size
                val valueCount = parameters.count { it.kind == ParamKind.VALUE || it.kind == ParamKind.CONTEXT }
                val maskCount = (valueCount + 31) / 32
                val arguments = arrayOfNulls<Any>(baseSize + maskCount + 1)

                for (parameter: KParameter in parameters) {
                    // Parameters that pass neither check keep null; the first check assigns a
                    // default for the parameter's Java type, and only to non-inline types.
                    if (parameter.r() && !InlineClassUtils.isInlineType(parameter.type)) {
                        arguments[parameter.index] = InlineClassUtils.defaultValueFor(TypeMapper.toJavaType(parameter.type))
                    } else if (parameter.g()) {
                        arguments[parameter.index] = ArrayDefaults.emptyArrayFor(parameter.type)
                    }
                }

                for (maskIndex in 0 until maskCount) {
                    // Every mask word starts at 0.
                    arguments[baseSize + maskIndex] = 0
                }

                return arguments
            }

            11 -> {
                // The coroutine scope is cancelled first, then the tracker's client is stopped,
                // then the pool and any extra connection are closed.
                val database = this.receiver as DatabaseHandle
                ScopeUtils.cancel(database.coroutineScope, null)
                val client = database.tracker().instanceClient
                if (client != null) {
                    client.stop()
                }

                val connectionManager = database.connectionManager
                connectionManager.pool.close()
                val extraConnection = connectionManager.extraConnection
                if (extraConnection != null) {
                    extraConnection.close()
                }
                return Unit
            }

            // Cases 12 and 13 perform the same update.
            12 -> {
                (this.receiver as VisibilityTracker).update()
                return Unit
            }

            13 -> {
                (this.receiver as VisibilityTracker).update()
                return Unit
            }

            14 -> {
                val viewModel = this.receiver as AiToolViewModel
                // Nothing is posted unless there is a committed id, the category's group exists
                // and one of its tools has that type id; the first matching tool is used.
                val committed = (viewModel.selection.state.value as SelectionState2).committed
                if (committed != null) {
                    val group = viewModel.repository.findGroup(viewModel.categoryId)
                    if (group != null) {
                        val tool = group.tools().firstOrNull { (it as ContentTool).type.id == committed } as ContentTool?
                        if (tool != null) {
                            viewModel.events.post(ToolEvent(viewModel.buildRequest(tool.type, ToolType.INNER_BANNER)))
                        }
                    }
                }

                return Unit
            }

            15 -> {
                (this.receiver as AiToolViewModel).applyEdit()
                return Unit
            }

            16 -> {
                (this.receiver as OnboardingViewModel).controller.dismiss()
                return Unit
            }

            17 -> {
                (this.receiver as TutorialViewModel).controller.dismiss()
                return Unit
            }

            else -> {
                (this.receiver as WelcomeTourViewModel).tourController.dismiss()
                return Unit
            }
        }
    }
}
