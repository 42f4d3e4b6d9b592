/*
 * Packs several two-argument operations into one function reference on ud7: the bound receiver and
 * reference metadata go to the superclass, and invoke casts both arguments and the receiver to
 * what caseIndex selects. Cases cover focus changes for two node types, a descriptor check,
 * transaction and AI-tool forwarding, error reporting and a strict ordering of ResponseBuilder
 * values. Index 8 and above, or any negative one, uses the receiver's compare.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Function reference that dispatches to one of several bound targets selected by [caseIndex].
 */
class DispatchingFunction2(
    arity: Int,
    bound: Any?,
    owner: Class<*>,
    name: String,
    desc: String,
    flags: Int,
    val caseIndex: Int
) : ud7(arity, flags, owner, bound, name, desc), Function2<Any?, Any?, Any?>, h2g {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        var result = false
        var toolType: EditorToolTypes? = null
        when (caseIndex) {
            // Acts only when node.o is true and d() differs between previous and current. On gain
            // node.s gets a() of the container captured through ref, or null if none was found; on
            // loss the old value is released and cleared.
            0 -> {
                val previous = p1 as z27
                val current = p2 as z27
                val node = receiver as h37
                if (node.o) {
                    val focused = current.d()
                    if (focused != previous.d()) {
                        if (focused) {
                            val ref = Ref.ObjectRef<olc?>()
                            qxg.H(node, RefCapturingLambda(22, ref, node))
                            val container = ref.element
                            node.s = container?.a()
                        } else {
                            node.s?.release()
                            node.s = null
                        }
                    }
                }
                return Unit
            }

            // Uses the same change test as case 0. On a change the new flag goes to node.s, node.u
            // is updated as node.s is in case 0, wg1.n runs on gain only if node.v is non-null and
            // f() is true but always on loss, then Q is called.
            1 -> {
                val previous = p1 as z27
                val current = p2 as z27
                val node = receiver as n37
                if (node.o) {
                    val focused = current.d()
                    if (focused != previous.d()) {
                        node.s?.invoke(focused)
                        val observerKey = o37.p
                        if (focused) {
                            hw0.R(node.q1(), null, null, CapturingSuspendLambda(node, null, 13), 3)
                            val ref = Ref.ObjectRef<olc?>()
                            qxg.H(node, RefCapturingCallback(24, ref, node))
                            val container = ref.element
                            node.u = container?.a()
                            val boundsNode = node.v
                            if (boundsNode != null && boundsNode.f() && node.o) {
                                wg1.n(node, observerKey)
                            }
                        } else {
                            node.u?.release()
                            node.u = null
                            if (node.o) {
                                wg1.n(node, observerKey)
                            }
                        }
                        zmi.M(node).Q()
                        // node.t holds at most one outstanding h27: gaining focus emits i27 for
                        // any stored one before emitting and storing a new h27, and losing focus
                        // emits i27 for it and clears it. Nothing is emitted while node.r is null.
                        val interactionSource = node.r
                        if (interactionSource != null) {
                            val focus = node.t
                            if (focused) {
                                if (focus != null) {
                                    node.F1(interactionSource, i27(focus))
                                    node.t = null
                                }
                                val newFocus = h27()
                                node.F1(interactionSource, newFocus)
                                node.t = newFocus
                            } else if (focus != null) {
                                node.F1(interactionSource, i27(focus))
                                node.t = null
                            }
                        }
                    }
                }
                return Unit
            }

            2 -> {
                val descriptor = p1 as ete
                val index = (p2 as Number).toInt()
                val marker = receiver as u59
                // True only when descriptor.i(index) is false and d(index).b() is true; marker.b
                // gets the same value.
                if (!descriptor.i(index) && descriptor.d(index).b()) {
                    result = true
                }
                marker.b = result
                return result
            }

            // Cases 3 and 4 are identical and reorder the arguments as receiver, continuation,
            // block.
            3 -> {
                val block = p1 as Function1<*, *>
                val continuation = p2 as Continuation<*>
                return TransactionHelper.runInTransaction(receiver as DatabaseHandle, continuation, block)
            }

            4 -> {
                val block = p1 as Function1<*, *>
                val continuation = p2 as Continuation<*>
                return TransactionHelper.runInTransaction(receiver as DatabaseHandle, continuation, block)
            }

            5 -> {
                val text = p1 as String
                val continuation = p2 as Continuation<*>
                return AiToolViewModel.handleInput(receiver as AiToolViewModel, text, continuation)
            }

            6 -> {
                // Reports an AI tool error to the UI and to the log.
                val toolKey = p1 as String
                val message = p2 as String
                val viewModel = receiver as AiToolViewModel
                // Falls back to the default type when the group is missing or no tool key equals
                // toolKey; with duplicate keys the first match wins.
                val group = viewModel.toolsRepository.findGroup(viewModel.groupId)
                if (group != null) {
                    val entry = group.tools().firstOrNull { (it as ToolEntry).type.key == toolKey } as ToolEntry?
                    if (entry != null) {
                        toolType = entry.type
                    }
                }
                viewModel.errorEvents.post(
                    AiErrorEvent(viewModel.origin, toolType ?: EditorToolTypes.Companion.defaultType(), message)
                )
                val logger = reg.a
                logger.h(viewModel.logTag)
                logger.a("ai_error %s: %s", toolKey, message)
                return Unit
            }

            7 -> {
                // True only when first covers second and not the reverse, so two values covering
                // each other give false.
                val first = p1 as ResponseBuilder
                val second = p2 as ResponseBuilder
                val relation = Relations.DEFAULT
                return if (relation.covers(first, second) && !relation.covers(second, first)) true else result
            }

            else -> {
                // Returns the receiver's compare result unchanged.
                val first = p1 as ResponseBuilder
                val second = p2 as ResponseBuilder
                return (receiver as ResponseRelation).compare(first, second)
            }
        }
    }
}
