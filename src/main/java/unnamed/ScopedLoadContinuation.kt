/*
 * Drives a load lifecycle from the owner's event queue. The outer loop waits for a start event and
 * reports it. A progress loop then forwards progress events until a finished or aborted event
 * arrives. The outer loop reports that outcome and waits for the next start.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Reads and overwrites the Ref it shares with the caller, so on return the caller sees the event
 * that ended the loop; events other than progress are skipped, not forwarded.
 */
private suspend fun runLoad(
    queue: Ref.ObjectRef<Any?>,
    owner: LoadController,
    callback: (LoadProgress) -> Unit,
) {
    while (true) {
        val issueS = queue.element
        if (issueS is LoadFinished || issueS is LoadAborted) break
        if (issueS is LoadProgress) callback(issueS)
        queue.element = owner.events?.let { EventQueue.receive(it) }
    }
}

internal suspend fun CoroutineScope.loadScoped(owner: LoadController) {
    while (isActive) {
        // Any event that is not LoadStarted is dropped here, and the loop receives again.
        val entry = Ref.ObjectRef<Any?>().apply { element = owner.events?.let { EventQueue.receive(it) } }
        entry.element.takeIf { it is LoadStarted }?.let { v ->
            LoadController.onStarted(owner, v as LoadStarted)
            try {
                // The branch below is chosen from whatever event the progress loop left in the
                // shared Ref.
                owner.collectProgress { cb -> runLoad(entry, owner, cb) }
                if (entry.element is LoadFinished) {
                    LoadController.onFinished(owner, entry.element as LoadFinished)
                } else if (entry.element is LoadAborted) {
                    LoadController.onAborted(owner)
                }
            } catch (e: CancellationException) {
                // A cancelled load is treated as aborted; the loop then checks isActive again.
                LoadController.onAborted(owner)
            }
        }
    }
}
