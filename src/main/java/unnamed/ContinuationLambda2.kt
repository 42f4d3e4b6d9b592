/*
 * Implements one suspend lambda class that serves four behaviours, chosen by variant, each with
 * its own type of captured object. invoke builds a fresh instance and runs invokeSuspend. That
 * instance's label drives a two-step state machine: step 0 checks the incoming result and starts
 * the suspending call, and step 1 checks the result when the coroutine resumes.
 */
package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import unnamed.ResultUtils as ResultChecks

/**
 * The captured object is cast to a different type for each variant; passing the wrong type fails
 * with a ClassCastException when it is used.
 */
class ContinuationLambda2(
    @JvmField val captured: Any,
    completion: Continuation<*>?,
    @JvmField val variant: Int,
) : SuspendLambdaBase(1, completion), Function1<Continuation<*>, Any?> {

    /**
     * 0 means the call has not started and 1 means the coroutine is resuming after the suspending
     * call; any other value reaches CoroutineErrors.fail.
     */
    @JvmField
    var label: Int = 0

    override operator fun invoke(
        completion: Continuation<*>,
    ): Any? {

        return when (variant) {
            // A new instance is made on each invoke, so label starts at 0 and repeated calls do
            // not share state.
            0 -> (create(completion) as ContinuationLambda2).invokeSuspend(Unit)
            1 -> (create(completion) as ContinuationLambda2).invokeSuspend(Unit)
            2 -> (create(completion) as ContinuationLambda2).invokeSuspend(Unit)
            else -> ContinuationLambda2((captured as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f), completion, 3).invokeSuspend(Unit)
        }
    }


    override fun create(completion: Continuation<*>): Continuation<*> {
        return when (variant) {
            0 -> ContinuationLambda2((captured as RegistryHolder), completion, 0)
            1 -> ContinuationLambda2((captured as ResumableAction), completion, 1)
            2 -> ContinuationLambda2((captured as Function1<*, *>), completion, 2)
            else -> ContinuationLambda2((captured as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f), completion, 3)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant) {
            0 -> {
                val suspended = CoroutineState2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val holder = (captured as RegistryHolder)
                        label = 1
                        // COROUTINE_SUSPENDED is passed up when cleanUp suspends; otherwise
                        // control falls through and the variant returns Unit.
                        if (holder.cleanUp(this) == suspended) return suspended
                    }

                    // On resume, only the failure check runs before Unit is returned, so cleanUp's
                    // own result is discarded.
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                }
                Unit
            }

            1 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val action = (captured as ResumableAction)
                        // label is set to 1 before the call, so a resume enters the resume branch
                        // rather than starting again.
                        label = 1
                        // For variants 1 to 3, the value of the suspending call is returned as is,
                        // so a suspension marker is passed straight up to the caller.
                        action.invoke(this)
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        // On resume, the delivered result itself is returned as the lambda's
                        // value.
                        result
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }

                }

            }

            2 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val onFrame = (captured as Function1<*, *>)
                        label = 1
                        // The frame clock is found through this coroutine's context, so the
                        // caller's context must provide one.
                        FrameClockLookup.clockOf(context).awaitFrame(onFrame, this)
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        result
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }

                }

            }

            else -> when (label) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    // Reads c_3 from the captured object and then waits through its a field.
                    val holder = (captured as com.appodeal.ads.adapters.applovin_max.mediation.amazon.f).c_3 as com.appodeal.ads.context.h
                    label = 1
                    holder.a.awaitResumedActivity(this)
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    result
                }
                else -> {
                    CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
        }
    }
}
