package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** Continuation state of [awaitObjectRef]; [r] holds its object ref across suspension. */
class RefObjectContinuation(completion: Continuation<Any?>?) : ContextualContinuation(completion) {
    var r: Ref.ObjectRef<*>? = null
    var s: Any? = null
    var t = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.s = result
        // The top bit of t marks a resumption, and s carries the result back into awaitObjectRef.
        this.t = this.t or Int.MIN_VALUE
        // Re-enters the suspend function with this object as its continuation.
        @Suppress("UNCHECKED_CAST")
        return (::awaitObjectRef as (Any?, Continuation<Any?>) -> Any?).invoke(null, this)
    }
}
