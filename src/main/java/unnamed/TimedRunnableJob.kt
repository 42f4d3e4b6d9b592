/*
 * Implements, as a hand-written state machine, a suspend lambda with three behaviors chosen by
 * `kind`. `label` records where to resume, and `result` carries values across suspensions. Kind 0
 * joins the `primary` Job. It then wraps `timeoutMillis` in a `DataSource5` and passes it, and
 * then its `SourceHolder9`, to `filterAsync`. Kind 1 waits `timeoutMillis` if positive, then runs
 * the runnable and swallows its failures. It hands the runnable to the dispatcher on every exit,
 * including a failed wait. Other kinds convert the duration and run a `TimerLoop` through
 * `runTimed`.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function2
import unnamed.ResultUtils as ResultChecks

class TimedRunnableJob(
    val primary: Any,
    val timeoutMillis: Long,
    val secondary: Any,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind 1: the runnable becomes `primary` and the dispatcher `secondary`.
     */
    constructor(
        timeoutMillis: Long,
        runnable: Runnable,
        dispatcher: RunnableDispatcher,
        completion: Continuation<Any?>?,
    ) : this(runnable, timeoutMillis, dispatcher, completion, 1)

    // Index of the suspension point to resume from.
    var label: Int = 0

    /**
     * Holds the receiver given to `create` (for kinds other than 0), then values kept across
     * suspensions, such as the scope or holder.
     */
    var result: Any? = null

    /**
     * Each call builds a fresh instance at `label` 0, with `p1` as receiver and `p2` as
     * completion, and starts it with `Unit`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>?) as TimedRunnableJob).invokeSuspend(Unit)

    @Suppress("UNCHECKED_CAST")
    override fun create(`$result`: Any?, completion: Continuation<*>?): Continuation<Any?> =
        if (kind == 0) {
            // Kind 0 drops the receiver because its branch never reads it.
            TimedRunnableJob(
                primary as Job,
                timeoutMillis,
                secondary as AsyncFilter,
                completion as Continuation<Any?>?,
                kind,
            ) as Continuation<Any?>
        } else {
            // Kind 1 later reads the stored receiver as a `CoroutineScope`; the other kinds read
            // it as a `TimeConverter2`.
            TimedRunnableJob(primary, timeoutMillis, secondary, completion as Continuation<Any?>?, kind).also {
                it.result = `$result`
            } as Continuation<Any?>
        }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (kind) {
            0 -> {
                val filter = secondary as AsyncFilter
                val holder: SourceHolder9
                when (label) {
                    0, 1 -> {
                        // This rethrows if the step was resumed with a failure. `label` 1 arrives
                        // here after `join` resumes.
                        ResultChecks.throwOnFailure(`$result`)
                        if (label == 0) {
                            val job = primary as Job
                            label = 1
                            // `join` runs without dispatch. If it finishes at once, execution
                            // falls straight through to the data-source step.
                            if ((Job::join).startCoroutineUninterceptedOrReturn(job, this as Continuation<Unit>) === suspended) {
                                return suspended
                            }
                        }
                        val inner = DataSource5(timeoutMillis)
                        holder = SourceHolder9(inner)
                        result = holder
                        // `label` is set to 2 before the call, so a resumption restores `holder`
                        // from `result`.
                        label = 2
                        if (filter.filterAsync(inner, this) === suspended) {
                            return suspended
                        }
                    }

                    2 -> {
                        holder = result as SourceHolder9
                        ResultChecks.throwOnFailure(`$result`)
                    }

                    3 -> {
                        ResultChecks.throwOnFailure(`$result`)
                        return Unit
                    }

                    else -> {
                        // A resumption with an unknown `label` is rejected.
                        ErrorSupport.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // `result` is cleared before the final call. Branch 3 only checks for failure.
                result = null
                label = 3
                if (filter.filterAsync(holder, this) === suspended) {
                    return suspended
                }
                Unit
            }

            1 -> {
                val dispatcher = secondary as RunnableDispatcher
                val runnable = primary as Runnable
                // `label` 2 means `execute` of a `CancellableRunnable` resumed. Its failure is
                // swallowed before the dispatch below.
                if (label == 2) {
                    try {
                        ResultChecks.throwOnFailure(`$result`)
                    } catch (ignored: Throwable) {
                    }
                } else {
                    val scope: CoroutineScope
                    if (label == 0) {
                        ResultChecks.throwOnFailure(`$result`)
                        scope = result as CoroutineScope
                        // A timeout of 0 or less skips the wait and runs the runnable immediately.
                        if (timeoutMillis > 0L) {
                            try {
                                result = scope
                                label = 1
                                if (DelaySupport.delay(timeoutMillis, this) === suspended) {
                                    return suspended
                                }
                            } catch (t: Throwable) {
                                // If the wait throws right away, the runnable is still dispatched
                                // before the error is rethrown.
                                try {
                                    dispatcher.dispatch(runnable)
                                } catch (ignored: Throwable) {
                                }
                                throw t
                            }
                        }
                    } else if (label == 1) {
                        // `label` 1 means the wait resumed. If it failed, for example through
                        // cancellation, the runnable is dispatched but not run, and the error
                        // propagates.
                        scope = result as CoroutineScope
                        try {
                            ResultChecks.throwOnFailure(`$result`)
                        } catch (t: Throwable) {
                            try {
                                dispatcher.dispatch(runnable)
                            } catch (ignored: Throwable) {
                            }
                            throw t
                        }
                    } else {
                        ErrorSupport.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Failures of the runnable itself are not propagated.
                    try {
                        // A plain runnable runs inline. A `CancellableRunnable` executes in the
                        // scope's context unless its `cancelled` flag is set, which gives `Unit`
                        // without running it.
                        if (runnable !is CancellableRunnable) {
                            runnable.run()
                        } else {
                            val ctx: CoroutineContext = scope.coroutineContext
                            result = scope
                            label = 2
                            val outcome = if (runnable.cancelled.get()) Unit else runnable.execute(ctx, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // Reached by every path that does not throw. Errors from `dispatch` are swallowed.
                try {
                    dispatcher.dispatch(runnable)
                } catch (ignored: Throwable) {
                }
                Unit
            }

            else -> {
                val self = primary as CoroutineRunner2
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(`$result`)
                        val converter = result as TimeConverter2
                        // `timeoutMillis` is converted by the runner before being passed to
                        // `runTimed`.
                        val durMs = self.durationToFloat(timeoutMillis)
                        val source = secondary as TimerSource
                        val loop = TimerLoop(0, source, self, converter)
                        // `label` is set before the call, so a resumption only checks for failure.
                        label = 1
                        if (CoroutineContextUtils.runTimed(durMs, null, loop, this, 12) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultChecks.throwOnFailure(`$result`)

                    else -> {
                        ErrorSupport.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Unit
            }
        }
    }
}
