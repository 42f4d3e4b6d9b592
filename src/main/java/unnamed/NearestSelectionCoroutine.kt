/*
 * Follows one pointer through a gesture as a hand-written coroutine state machine. It waits for
 * the first down and records that pointer's id and position on owner. On each later event it keeps
 * following that pointer among the pressed ones, and switches to another pressed pointer if it
 * lifts. Once nothing is pressed it sets the id to -1. The state and scope fields carry the
 * current step and the input node across suspensions; create builds a fresh instance for each
 * start, and invoke runs it from state 0.
 */
package unnamed

import java.util.ArrayList

import kotlin.Unit
import kotlin.coroutines.Continuation

class NearestSelectionCoroutine(
    val owner: PointerTracker,
    completion: Continuation<Any?>?
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started, 1 means waiting for the first down, and 2 means waiting for a later
     * pointer event; any other value goes to CoroutineErrors.fail.
     */
    var state: Int = 0
    var scope: Any? = null
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val coroutine = NearestSelectionCoroutine(owner, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine
    }
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as GestureInputNode, p2 as Continuation<Any?>) as NearestSelectionCoroutine).invokeSuspend(Unit)
    }
    override fun invokeSuspend(p0: Any?): Any? {
        val s: GestureInputNode
        var result: Any? = p0
        when (state) {
            0 -> {
                s = scope as GestureInputNode
                scope = s
                state = 1
                result = PointerGestures.awaitFirstDown(s, this, 2)
                if (result == SuspendState.COROUTINE_SUSPENDED) {
                    return SuspendState.COROUTINE_SUSPENDED
                }
            }
            1 -> s = scope as GestureInputNode
            2 -> s = scope as GestureInputNode
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // state 1: result is the first down; state 2: result is the next pointer event
        if (state == 1) {
            val down = result as PointerChange
            owner.pointerId = down.id
            owner.position = down.position
            scope = s
            state = 2
            result = s.awaitPointerEvent(EventPass.Main, this as Continuation<Any?>)
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                return SuspendState.COROUTINE_SUSPENDED
            }
        }
        while (true) {
            val list: MutableList<PointerChange> = ArrayList<PointerChange>()
            val iterator = (result as MotionEventSnapshot).changes.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next() as PointerChange
                if (next.pressed) {
                    list.add(next)
                }
            }
            // Prefer the pointer already tracked, and fall back to the first still-pressed one if
            // it lifted. For example, with pointers 3 and 5 down and 3 released, tracking moves to
            // 5.
            var tracked = list.firstOrNull { ChannelLock.isSame(it.id, owner.pointerId) }
            if (tracked == null) {
                tracked = list.firstOrNull()
            }
            if (tracked != null) {
                owner.pointerId = tracked.id
                owner.position = tracked.position
            }
            // An event with no pressed pointer ends the gesture; position keeps its last value and
            // only pointerId is reset.
            if (list.isEmpty()) {
                owner.pointerId = -1L
                return Unit
            }
            scope = s
            state = 2
            result = s.awaitPointerEvent(EventPass.Main, this as Continuation<Any?>)
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                return SuspendState.COROUTINE_SUSPENDED
            }
        }
    }
}
