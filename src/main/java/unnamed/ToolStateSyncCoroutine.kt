/*
 * Hand-built suspend lambda: invoke makes a fresh copy through create and runs that copy's
 * invokeSuspend, so each run starts from the values given to the constructor. Branch 1 finishes in
 * one call and may start a branch-0 copy in the session's scope. Every other branch is a two-step
 * state machine. Step 0 calls sessionState.applyTool with this object as its continuation, and if
 * that suspends, the resumed call at step 1 returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import unnamed.ResultUtils as ResultChecks

/**
 * Coroutine body shared by several tool blocks. Branch 1 passes [state] as a position to the
 * player and may launch branch 0; the other branches use [state] as the resume label and apply
 * the request's tool to the session state.
 */
class ToolStateSyncCoroutine : SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {
    val branch: Int
    val session: MusclesToolsViewModel
    val request: MusclesToolItem
    /**
     * create copies this value only for branch 1; copies for the other branches start at 0.
     */
    var state: Int = 0

    constructor(
        session: MusclesToolsViewModel,
        request: MusclesToolItem,
        continuation: Continuation<Any?>?,
        branch: Int,
    ) : super(2, continuation) {
        this.branch = branch
        this.session = session
        this.request = request
    }

    constructor(
        session: MusclesToolsViewModel,
        request: MusclesToolItem,
        state: Int,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        this.branch = 1
        this.session = session
        this.request = request
        this.state = state
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        // Any branch outside 0 to 2 becomes 3 in the copy, and branch 3 runs the same code as
        // branches 0 and 2.
        return when (branch) {
            0 -> ToolStateSyncCoroutine(session, request, continuation, 0)
            1 -> ToolStateSyncCoroutine(session, request, state, continuation)
            2 -> ToolStateSyncCoroutine(session, request, continuation, 2)
            else -> ToolStateSyncCoroutine(session, request, continuation, 3)
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as ToolStateSyncCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (branch != 1) {
            val suspended = COROUTINE_SUSPENDED
            // Labels other than 0 and 1 are reported and end the run with null.
            if (state != 0 && state != 1) {
                CoroutineErrors.report("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
            if (state == 0) {
                val store = session.sessionState
                val toolId = request.toolId
                // The label moves to 1 before the call, so a resume skips straight to returning
                // Unit instead of applying the tool again.
                state = 1
                if (store.applyTool(toolId, this) === suspended) {
                    return suspended
                }
            }
            return Unit
        }
        ResultChecks.throwOnFailure(result)
        // With no player, nothing is notified, but a new request still launches its branch-0 copy
        // below.
        session.getPlayer()?.onToolSelected(state, request.toolId)
        if (request.isNew) {
            CoroutineLauncher.launch(
                CoroutineScopes.scopeOf(session),
                null,
                null,
                ToolStateSyncCoroutine(session, request, null, 0),
                3
            )
        }
        return Unit
    }
}
