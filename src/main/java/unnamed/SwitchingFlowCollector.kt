/*
 * A single FlowCollector whose emit does one of several jobs chosen by kind, with the three
 * untyped fields cast differently for each kind. Kinds 3 to 8 forward values to a downstream
 * collector after key filtering, running folds or dropping a leading run. Kind 1 restarts a job,
 * kind 2 writes a Boolean into k3d, and kind 0 picks a feature id. State shared between emits
 * lives in Ref holders.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SwitchingFlowCollector(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Puts condition first and source third, matching the casts in kind 2.
     */
    constructor(target: k3d, source: pog, condition: ehb) : this(condition, target, source, 2)
    /**
     * Kind 9 matches no listed branch, so emit falls through to pa.n0.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) : this(
        context,
        fdg.b(context),
        wje(collector, null, 18),
        9
    )

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Runs only while the Boolean held in first is false.
            0 -> if (
                !((first as ehb).value as Boolean)
            ) {
                val current = (second as ehb).value as es
                val byteOffset = (value as List<Int>).minOrNull()

                // An empty list gives null, and a minimum of 0 or 1 gives 0 only if current.c is
                // non-empty. Otherwise the most common b among the psf entries at those indexes
                // wins: for example, b values x, y, x give x.
                val featureId = if (byteOffset == null) null
                else if (byteOffset <= 1) if (current.c.isNotEmpty())
                    0
                else null
                else {
                    value.sorted().mapNotNull {
                        current.d.getOrNull(it) as? psf
                    }.groupingBy {
                        it.b
                    }.eachCount().maxByOrNull {
                        it.value
                    }?.key
                }

                if (featureId != null) (third as bgb).a(
                    featureId
                )
            }

            1 -> {
                val job_ = first as Ref.ObjectRef<Job?>
                // The previous job is joined before a new one is launched, so launches never
                // overlap.
                if (job_.element != null) {
                    job_.element?.a(av())
                    job_.element?.join()
                }
                job_.element = hw0.R(
                    second as CoroutineScope, null,
                    sz2.UNDISPATCHED, w0(
                        third as (Any?, Continuation<*>) -> Any?, value, second, null, 6
                    ), 1
                )
            }

            2 -> {
                val source = third as pog
                (second as k3d).setValue(
                    if (value as Boolean) {
                        val condition = first as ehb
                        (condition.value as (Any?, Any?) -> Boolean)(source.c(), (source.d as pdf).value)
                    } else false
                )
            }

            3 -> {
                val previousKey = second as Ref.ObjectRef<Any?>
                val distinct = first as y74
                val key = distinct.c.invoke(value)
                val simpleId = previousKey.element
                // A value passes when the stored key is gy1.c or differs from its own key; after a
                // key a, later keys a, b emit only b.
                if (simpleId === gy1.c || simpleId != key) {
                    previousKey.element = key
                    (third as FlowCollector<Any?>).emit(value)
                }
            }

            4 -> {
                val obj = first as Ref.ObjectRef<Any?>
                val previous = obj.element
                // If the holder contains mk0.e, the value is stored as it is. With addition as the
                // operation, values 1, 2, 3 emit 1, 3, 6.
                obj.element = if (previous === mk0.e) {
                    value
                } else (second as suspend (Any?, Any?) -> Any?).invoke(previous, value)

                (third as FlowCollector<Any?>).emit(obj.element)
            }

            5 -> {
                val accumulator = first as Ref.ObjectRef<Any?>
                val operation = second as hbc
                // Unlike kind 4, the operation always receives the stored value, even on the first
                // emit.
                accumulator.element = operation.invoke(accumulator.element, value)
                (third as FlowCollector<Any?>).emit(accumulator.element)
            }

            6 -> {

                val collector = second as FlowCollector<Any?>
                val matched = first as Ref.BooleanRef
                // Once the predicate returns false, every later value is emitted without calling
                // it again.
                if (matched.element) {
                    collector.emit(value)
                } else {
                    val flowCollector = (third as suspend (Any?) -> Boolean)(value)
                    if (!flowCollector) {
                        matched.element = true
                        collector.emit(value)
                    }
                }
            }

            7 -> {
                val collector = second as FlowCollector<Any?>
                val counter = first as gld
                // The count is incremented before the comparison.
                val int = ++counter.b
                if (int >= 1) zw8.h(collector, value, third)
                else collector.emit(value)
            }

            8 -> {
                val accumulator = first as Ref.ObjectRef<Any?>
                // This is the same running fold as kind 5, with gw6 as the operation.
                accumulator.element = (second as gw6).invoke(accumulator.element, value)
                (third as FlowCollector<Any?>).emit(accumulator.element)
            }

            else -> pa.n0(first as CoroutineContext, value, second, third as wje)
        }
    }
}
