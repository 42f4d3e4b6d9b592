/*
 * Finds a pooled connection by asking the planner for attempts until one succeeds, the planner has
 * no options left, or the call is canceled. An attempt that is not ready first connects TCP and
 * then, if that gave neither a follow-up nor a failure, runs the TLS stage. A follow-up attempt is
 * queued at the front of the planner's deferred attempts and planning repeats. IO failures are
 * gathered onto the first one, which is thrown once hasNext(null) reports nothing left.
 */
package unnamed;

import java.io.IOException;

public final class SourceReader implements ConnectionFinder {
    public final DefaultConnectionPlanner transport;

    public SourceReader(DefaultConnectionPlanner transport) {
        this.transport = transport;
    }

    @Override
    public final PooledConnection find() {
        try {
            DefaultConnectionPlanner planner = transport;
            IOException firstException = null;
            // Cancellation is checked only between attempts, not during a connect step.
            while (!planner.call.canceled) {
                try {
                    ConnectionPlanner.Attempt attempt = planner.plan();
                    if (!attempt.isReady()) {
                        ConnectAttemptResult result = attempt.connectTcp();
                        // The TLS stage runs only when TCP produced neither a follow-up attempt
                        // nor a failure.
                        if (result.nextAttempt == null && result.failure == null) {
                            result = attempt.connectTlsEtc();
                        }
                        ConnectionPlanner.Attempt nextAttempt = result.nextAttempt;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            // Only an IOException failure is caught below and may be retried; any
                            // other Throwable leaves find through the outer catch.
                            throw failure;
                        }
                        if (nextAttempt != null) {
                            // The follow-up is queued at the front of deferredAttempts, and the
                            // loop then plans again.
                            planner.deferredAttempts.addFirst(nextAttempt);
                            continue;
                        }
                    }
                    // A ready attempt skips both connect stages.
                    return attempt.handleSuccess();
                } catch (IOException e) {
                    if (firstException == null) {
                        firstException = e;
                    } else {
                        // Later failures are attached to the first one as suppressed exceptions,
                        // so the error that is thrown keeps every failure.
                        Throwables.addSuppressed(firstException, e);
                    }
                    if (!planner.hasNext(null)) {
                        throw firstException;
                    }
                }
            }
            // This is reached only after the call is canceled; the null return is used only if
            // raise returns normally.
            IoErrors.raise("Canceled");
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final ConnectionPlanner getPlanner() {
        return transport;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
