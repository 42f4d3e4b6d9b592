/*
 * Keeps at most one current mutation request and lets a new request of equal or higher priority
 * replace it, cancelling the job of the request it replaces.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutationQueue {

    public final AtomicReference currentMutation = new AtomicReference(null);
    public final MutexHolder mutex = new MutexHolder();

    // Installs the request as the current mutation unless a higher-priority one is running; the replaced one is cancelled.
    public static final void tryMutate(MutationQueue mutationQueue, MutationRequest mutationRequest) {
        AtomicReference atomicReference = mutationQueue.currentMutation;
        while (true) {
            MutationRequest current = (MutationRequest) atomicReference.get();
            // Only a strictly lower priority is rejected, so an equal-priority request replaces
            // the current one.
            if (current != null && mutationRequest.priority.compareTo(current.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            do {
                // The CAS is retried while the reference still holds the same current value; if
                // another thread changed it, the outer loop reads it again and repeats the
                // priority check.
                if (atomicReference.compareAndSet(current, mutationRequest)) {
                    if (current != null) {
                        current.job.cancel(new CodedException2("Mutation interrupted", 0));
                    }
                    return;
                }
            } while (atomicReference.get() == current);
        }
    }
}
