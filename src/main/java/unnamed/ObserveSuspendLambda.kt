/*
 * A suspend lambda written out as a label-driven state machine that runs one filterAsync call on
 * flow with source. caseIndex selects the variant, and case 0 wraps source in SourceHolder9 first.
 * invoke builds a fresh copy through create and starts it with Unit. The first pass returns
 * COROUTINE_SUSPENDED when the filter suspends, and resumption then finishes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ObserveSuspendLambda(
    private val flow: AsyncFilter,
    private val source: DataSource5,
    completion: Continuation<Any?>?,
    private val caseIndex: Int
) : SuspendLambdaBase(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {
    var label: Int = 0

    /**
     * Case 0 is built through this constructor, which takes source before flow.
     */
    constructor(source: DataSource5, flow: AsyncFilter, completion: Continuation<Any?>?) : this(flow, source, completion, 0)

    override fun create(`object`: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return when (caseIndex) {
            // Each variant rebuilds itself with the same caseIndex, so a fresh copy repeats the
            // same filter call.
            0 -> ObserveSuspendLambda(source, flow, completion)
            1 -> ObserveSuspendLambda(flow, source, completion, 1)
            else -> ObserveSuspendLambda(flow, source, completion, 2)
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>?): Any? {
        return (this.create(p1, p2) as ObserveSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineState2.COROUTINE_SUSPENDED
        if (this.label != 0) {
            if (this.label != 1) {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.checkResult(result)
            return Unit
        }
        ResultUtils.checkResult(result)
        // The label is set before the call so that a later resume takes the label-1 branch.
        // Without it, the resume would start the filter again.
        this.label = 1
        if (this.caseIndex != 0) {
            return if (this.flow.filterAsync(this.source, this) === coroutineSuspended) {
                coroutineSuspended
            } else Unit
        }
        // Case 0 wraps the source before handing it to the filter
        return if (this.flow.filterAsync(SourceHolder9(this.source), this) === coroutineSuspended) {
            coroutineSuspended
        } else Unit
    }
}
