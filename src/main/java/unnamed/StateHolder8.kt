/*
 * Holds the current identity and tells listeners when it changes. A fair read-write lock guards
 * the identity, and a separate monitor guards the listener set. When the user or device id changes
 * for any reason other than initialization, background work is launched on a scope limited to one
 * thread. Property initializers and init blocks run in order, so the lock, state and listeners
 * exist before the loaded identity is applied.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class StateHolder8(
    val source: IdentityStore,
) : StateProvider {
    val scope: ManagedScope

    init {
        // With a parallelism of 1, launched update tasks never run at the same time as each other.
        val dispatcher: CoroutineDispatcher = IoDispatchers.shared.createLimited(1)
        scope = ScopeFactory.scopeOf(kotlin.coroutines.f.d(ParentJobs.create(), dispatcher))
    }

    val lock = ReentrantReadWriteLock(true)

    @JvmField
    var state: Identity = Identity(null, null)

    val stateMonitor = Any()

    val listeners = LinkedHashSet<IdentityListener>()

    /**
     * Runs after the lock and listeners exist, because updateState uses both.
     */
    init {
        updateState(source.load(), StateChangeReason.Initialized)
    }

    override fun getState(): StateSnapshot {
        return StateSnapshot(readState(), this)
    }

    fun readState(): Identity {
        return lock.read {
            state
        }
    }

    /**
     * The state is swapped under the write lock. The listener set is copied under the monitor, so
     * listener callbacks run while neither lock is held.
     */
    fun updateState(newState: Identity, reason: StateChangeReason) {
        val oldState = lock.write {
            val previous = this.state
            this.state = newState
            previous
        }
        // Setting the same identity again notifies nobody and launches nothing.
        if (newState == oldState) return
        val currentListeners = synchronized(stateMonitor) { listeners.toSet() }
        // The initial load skips the background task, but any listeners present are still notified
        // below.
        if (reason != StateChangeReason.Initialized) {
            val userChanged = newState.userId != oldState.userId
            val deviceChanged = newState.deviceId != oldState.deviceId
            if (userChanged || deviceChanged) {
                ScopeLaunchers.launchTask(
                    scope,
                    null,
                    null,
                    StateUpdateCoroutine(userChanged, this, newState, deviceChanged, null),
                    3,
                )
            }
        }
        // Each listener receives the specific change callbacks first, then onIdentityChanged.
        for (listener in currentListeners) {
            if (newState.userId != oldState.userId) {
                listener.onUserIdChanged()
            }
            if (newState.deviceId != oldState.deviceId) {
                listener.onDeviceIdChanged()
            }
            listener.onIdentityChanged()
        }
    }
}
