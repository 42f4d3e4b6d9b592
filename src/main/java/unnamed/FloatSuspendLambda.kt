/*
 * Implements a two-argument suspend lambda whose body is chosen by kind. Kind 0 suspends on
 * ScaleHolder.scaleTo with a captured scale and returns Unit; kind 1 packs a float into a
 * PackedOffset, passes it to a callback stored in an EditSession's config and returns the float
 * from the low half of the callback's result. invoke builds a fresh copy through create and runs
 * invokeSuspend on it, and label records whether the body is starting (0) or resuming after
 * suspension (1).
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class FloatSuspendLambda : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run and 1 after the suspending call; any other value on entry is reported
     * as an error and null is returned.
     */
    var label: Int = 0
    val kind: Int
    val receiver: Any
    var scale: Float = 0f

    constructor(editSession: EditSession, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 1
        receiver = editSession
    }

    constructor(holder: ScaleHolder, scale: Float, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 0
        receiver = holder
        this.scale = scale
    }

    /**
     * Kind 0 ignores value and reuses the scale captured at construction; kind 1 takes its scale
     * from value, so passing 2 gives a copy whose scale is 2.0f.
     */
    override fun create(value: Any?, continuation: Continuation<Any?>): Continuation<Any?> {
        return when (kind) {
            0 -> FloatSuspendLambda(receiver as ScaleHolder, scale, continuation)
            else -> {
                val copy = FloatSuspendLambda(receiver as EditSession, continuation)
                copy.scale = (value as Number).toFloat()
                copy
            }
        }
    }

    /**
     * For kind 0, p1 must be a CoroutineScope; for kind 1, p1 must be a Number, converted to Float
     * before create.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as FloatSuspendLambda).invokeSuspend(Unit)
            else -> {
                val floatValue = (p1 as Number).toFloat()
                val continuation = p2 as Continuation<Any?>
                (create(floatValue, continuation) as FloatSuspendLambda).invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var current = result
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwOnFailure(current)
                        val holder = receiver as ScaleHolder
                        label = 1
                        // label is set before the call so that a resume after suspension enters
                        // branch 1, which only checks the result for failure.
                        if (holder.scaleTo(scale, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CommonUtils.throwOnFailure(current)
                    else -> {
                        CoroutineErrors.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                val editSession = receiver as EditSession
                when (label) {
                    0 -> {
                        CommonUtils.throwOnFailure(current)
                        val config = editSession.node.config
                        // A missing callback throws instead of letting the body continue with no
                        // action.
                        val callback = config.values.get(ActionKeys.offsetAction) as Function2<Any?, Any?, Any?>?
                            ?: throw Failures.newError("Required value was null.")
                        editSession.node.config.require(PropertyKeys.rangeKey) as RangeInfo
                        // packs (0f, scale) into one long: x in the high 32 bits, y in the low 32 bits
                        val packed = (0.0f.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xFFFFFFFFL)
                        // Because 0f has raw bits 0, the high half is zero and packed equals the
                        // raw bits of scale alone.
                        val offset = PackedOffset(packed)
                        label = 1
                        current = callback.invoke(offset, this)
                        if (current === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CommonUtils.throwOnFailure(current)
                    else -> {
                        CoroutineErrors.report("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Only the low 32 bits of the returned offset, the y component, are read back,
                // whether the offset came directly from the callback or through a resume into
                // branch 1.
                return Float.fromBits(((current as PackedOffset).packedValue and 0xFFFFFFFFL).toInt())
            }
        }
    }
}
