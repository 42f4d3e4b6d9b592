/*
 * Holds the resume state of a suspending call on owner. Its fields carry values across suspension
 * points. Each resume stores the result, sets the sign bit of label to mark a resumption, and
 * re-enters owner.execute with this continuation.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SuspendedCallContinuation(
    private val owner: SuspendedOwner,
    completion: ContextualContinuation?,
) : ContextualContinuation(completion) {

    @JvmField
    var s0: Any? = null

    @JvmField
    var s1: Any? = null

    @JvmField
    var s2: Any? = null

    @JvmField
    var ref: Ref.ObjectRef<Any?>? = null

    @JvmField
    var job: ImageLoader? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
