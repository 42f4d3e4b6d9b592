/*
 * Acts as the gesture scope for one handler on top of a LayoutScope. Density and size conversions
 * are forwarded to that scope. dispatchEvent parks one continuation for the next event, together
 * with the requested ChannelLock, and leaves it for other code to resume. When the handler
 * finishes, resumeWith removes this object from the parent's handlers and then resumes
 * resultContinuation. withTimeout runs its block beside a job launched in the parent's coroutine
 * scope, and that job is cancelled when the block ends.
 */
package unnamed

import androidx.compose.ui.unit.Density

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DensityCoroutineScope<R>(
    val parentScope: LayoutScope,
    val resultContinuation: CancellableContinuation2<R>
) : GestureInputNode, Density, Continuation<R> {
    /**
     * Holds the continuation most recently parked by dispatchEvent. withTimeout fails it with
     * PointerTimeoutException when the timeout is not positive.
     */
    var continuation: CancellableContinuation2<MotionEventSnapshot>? = null
    val delegate = parentScope
    /**
     * The ChannelLock passed to the latest dispatchEvent call; it starts as Main.
     */
    var inputMode: ChannelLock = ChannelLock.Main
    override val context: CoroutineContext = EmptyCoroutineContext

    // Половина превышения минимального размера над размером узла по каждой оси, упакованная в Long
    override val timeout: Long
        get() {
            // Width comes from the upper 32 bits and height from the lower 32. The minimum size
            // holds float bits and the node size holds integers. Example: a 48 by 48 px minimum
            // and a 40 by 30 px node give 4 and 9. An axis where the node is already larger gives
            // 0.
            val minSize = parentScope.sizeToPx(
                NodeUtils.requireLayoutNode(parentScope).viewConfiguration.minimumTargetSize()
            )
            val nodeSize = parentScope.size
            val horizontal = maxOf(
                0f,
                Float.fromBits((minSize shr 32).toInt()) - (nodeSize shr 32).toInt()
            ) / 2f
            val vertical = maxOf(
                0f,
                Float.fromBits((minSize and 0xffffffffL).toInt()) - (nodeSize and 0xffffffffL).toInt()
            ) / 2f
            // Packs both halves back as raw float bits, with the horizontal value in the upper
            // half.
            return (horizontal.toRawBits().toLong() shl 32) or (vertical.toRawBits().toLong() and 0xffffffffL)
        }

    override fun roundToPx(value: Float): Int = delegate.roundToPx(value)

    override fun unitToPx(value: Long): Float = delegate.unitToPx(value)

    override val currentEvent: MotionEventSnapshot
        get() = parentScope.lastEvent

    override suspend fun <T> withTimeoutOrNull(
        timeout: Long,
        block: suspend GestureInputNode.() -> T,
    ): T? {
        return try {
            // Only PointerTimeoutException becomes null; any other exception from the block
            // propagates.
            withTimeout(timeout, block)
        } catch (e: PointerTimeoutException) {
            null
        }
    }

    override fun intToDp(value: Int): Float = delegate.intToDp(value)

    override val size: Long
        get() = parentScope.size

    /**
     * Example: with density 2.5, 10 px gives 4 dp, and dpToPx turns 10 dp into 25 px.
     */
    override fun pxToDp(value: Float): Float = value / delegate.density

    override fun dpToPx(value: Float): Float = delegate.density * value

    override val density: Float
        get() = delegate.density
    override val fontScale: Float
        get() = delegate.fontScale

    override fun getViewConfiguration(): ViewConfiguration2 =
        NodeUtils.requireLayoutNode(parentScope).viewConfiguration

    override fun sizeToPx(value: Long): Long = delegate.sizeToPx(value)

    override fun sizeToDp(value: Long): Long = delegate.sizeToDp(value)

    override fun pxToUnit(value: Float): Long = delegate.pxToUnit(value)

    override fun resumeWith(result: Result<R>) {
        // The handler collection is changed under the parent's lock. resultContinuation is resumed
        // only after the lock is released, so the code it resumes does not run while holding it.
        synchronized(parentScope.lock) {
            parentScope.handlers.remove(this)
        }
        resultContinuation.resumeWith(result)
    }

    override fun unitToDp(value: Long): Float = delegate.unitToDp(value)

    override fun dpToUnit(value: Float): Long = delegate.dpToUnit(value)

    override suspend fun dispatchEvent(mode: ChannelLock): MotionEventSnapshot =
        suspendCoroutineUninterceptedOrReturn { vz ->
            val cancellableContinuation =
                CancellableContinuation2<MotionEventSnapshot>(1, CoroutineUtil.intercepted(vz))
            // The continuation is made cancellable and stored with its mode before getResult, so
            // that a later event can resume it. getResult returns a value that is already
            // available or the suspension marker.
            cancellableContinuation.initCancellability()
            inputMode = mode
            continuation = cancellableContinuation

            cancellableContinuation.getResult()
        }

    override suspend fun <T> withTimeout(
        timeout: Long,
        block: suspend GestureInputNode.() -> T,
    ): T {
        // A non-positive timeout fails the parked event continuation right away, and the block
        // below still runs.
        if (timeout <= 0L) {
            continuation?.resumeWith(Result.failure(PointerTimeoutException(timeout)))
        }
        // Launches DelayedActionSuspendLambda with this timeout and this scope in the parent's
        // coroutine scope. The finally block cancels it with TimeoutCleanup.INSTANCE whether the
        // block returns or throws, so the job does not outlive the block.
        val countDownJob = CoroutineLauncher.launch(
            parentScope.coroutineScope(), null, null, DelayedActionSuspendLambda(timeout, this, null, 4), 3
        )
        try {
            return block()
        } finally {
            countDownJob.cancel(TimeoutCleanup.INSTANCE)
        }
    }
}
