/*
 * Gathers values from a traversal into the caller's shared Ref. Mode 0 collects elements into a
 * list, and any other mode keeps only the latest holder, so the last call wins.
 */
package unnamed

import kotlin.jvm.internal.Ref

public final class CollectingFunction(
	val mode: Int,
    val collected: Ref.ObjectRef<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val element = (value as ElementNode).element
                // The ref starts as null, so the first call creates a one-element list and later
                // calls append to it; three visited nodes give a three-element list.
                var list: MutableList<Element>? = collected.element as MutableList<Element>?
                if (list != null) list.add(element) else list = mutableListOf(element)
                collected.element = list
                return TraversalResult.SkipSubtreeAndContinueTraversal
            }
            else -> {
                val holder = value as ValueHolder3
                collected.element = holder
                return Unit
            }
        }
    }
}
