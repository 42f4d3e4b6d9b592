/*
 * Gives a Lifecycle one shared coroutine scope and a flow of its events. The scope is created on
 * first access and cached in internalScopeRef, so later calls return the same instance.
 */
package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        while (true) {
            val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                lifecycle = this,
                coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
            )
            // Only the thread whose compareAndSet wins registers and returns its scope. A loser
            // throws its unregistered scope away, loops, and then returns the winner's scope.
            if (internalScopeRef.compareAndSet(
                    null,
                    newScope
                )
            ) {
                newScope.register()
                return newScope
            }
        }
    }

// Emits every lifecycle event of this Lifecycle on the main dispatcher.
val Lifecycle.eventFlow: Flow<Lifecycle.Event>
    get() {
        return callbackFlow {
            // A failed trySend is ignored, so an event is dropped if the channel cannot take it.
            val observer = LifecycleEventObserver { _, event ->
                trySend(event)
            }
            addObserver(observer)
            // Keeps the observer attached until the collector cancels, then detaches it.
            awaitClose { removeObserver(observer) }
        }.flowOn(
            context = Dispatchers.Main.immediate
        )
    }
