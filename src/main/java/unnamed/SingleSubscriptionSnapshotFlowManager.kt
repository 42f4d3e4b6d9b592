/*
 * Tracks one snapshot subscription and double-buffers its state under stateLock. Construction
 * registers an apply observer in the global snapshot observer list, and onReleaseRequested
 * disposes it. createCallback binds the single subscription job. onPrepareRequested copies
 * currentValue into pendingValue and swaps the back and front buffers, while setListener and
 * handleTrackSelection clear the working state.
 */
package unnamed

import androidx.collection.MutableScatterSet

import kotlin.jvm.functions.Function1

class SingleSubscriptionSnapshotFlowManager : PlayerWrapper(15) {
    var currentValue: Any? = null
    var pendingValue: Any? = null
    var backBuffer: MutableScatterSet<Any>? = null
    var frontBuffer: MutableScatterSet<Any>? = null
    var subscription: AsyncJob? = null

    val subscriptionCallback = DispatchingLambda(this, 28)
    val observerHandle: ObserverHandle

    init {
        val applyObserver = SnapshotCallbackLambda(this, 17)
        SnapshotGlobals.advanceGlobalSnapshot(SnapshotGlobals.emptyLambda)

        synchronized(SnapshotGlobals.lock) {
            // Because applyObservers is replaced by a new list, the read and the reassignment are
            // done together under the global lock.
            SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + applyObserver
        }
        observerHandle = ObserverHandle(applyObserver, 19)
    }

    override fun handleTrackSelection(job: AsyncJob) {
        currentValue = null
        backBuffer = null
    }

    override fun onPrepareRequested() {
        synchronized(stateLock) {
            pendingValue = currentValue
            // Swap the buffers: the back buffer becomes the front one and the old front is reused.
            val newFrontBuffer = if (backBuffer == null) {
                null
            } else {
                // With back A and front B, the result is back B and front A. With front null, back
                // becomes a fresh set and front becomes A. With back null, front becomes null.
                val nextBackBuffer = frontBuffer ?: MutableScatterSet()
                val previousBackBuffer = backBuffer
                backBuffer = nextBackBuffer
                previousBackBuffer
            }
            frontBuffer = newFrontBuffer
        }
    }

    override fun onReleaseRequested() {
        observerHandle.dispose()
        currentValue = null
        backBuffer = null

        synchronized(stateLock) {
            subscription = null
            pendingValue = null
            frontBuffer = null
        }
    }

    override fun createCallback(job: AsyncJob): Function1<*, *> {
        // Passing the same job again returns the same callback, but a different job while one is
        // held throws.
        if (subscription != null && subscription != job) {
            StateChecks.throwIllegalState("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
        }

        subscription = job
        return subscriptionCallback
    }

    override fun setListener(listener: ObservableCollection<*>) {
        subscription = null
        currentValue = null
        backBuffer = null
        // Since backBuffer has just been cleared, this call sets both pendingValue and frontBuffer
        // to null.
        onPrepareRequested()
    }
}
