/*
 * Service task whose disconnect step releases a bound service connection in one of two ways,
 * chosen by the kind field. With kind 0 the target is a ServiceConnectionManager, and the release
 * runs under its lock and checks its pending-call counter. Otherwise the target is a
 * ConnectionHandle, whose manager has its binder death link removed and is marked unbound.
 */
package unnamed;

public final class ConnectionReleaser extends ServiceTask {
    public final int kind;
    public final Object target;

    public ConnectionReleaser(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    // kind 0 unbinds once no other calls hold the connection; any other kind drops the death link
    @Override
    public final void disconnect() {
        switch (this.kind) {
            case 0:
                synchronized (((ServiceConnectionManager) this.target).lock) {
                    // Short-circuit: a counter already at zero or below unbinds without
                    // decrementing, and otherwise one call is retired, so 2 becomes 1 and leaves
                    // the connection open while 1 becomes 0 and unbinds.
                    if (((ServiceConnectionManager) this.target).pendingCalls.get() <= 0 || ((ServiceConnectionManager) this.target).pendingCalls.decrementAndGet() <= 0) {
                        ServiceConnectionManager manager = (ServiceConnectionManager) this.target;
                        // With no service the unbindService call is skipped, but finishRelease
                        // still runs.
                        if (manager.service != null) {
                            manager.logger.info("Unbind from service.");
                            ServiceConnectionManager unbinding = (ServiceConnectionManager) this.target;
                            unbinding.context.unbindService(unbinding.serviceConnection);
                            ServiceConnectionManager cleared = (ServiceConnectionManager) this.target;
                            // Resetting these fields after unbinding makes later checks of service
                            // see the connection as gone.
                            cleared.bound = false;
                            cleared.service = null;
                            cleared.serviceConnection = null;
                        }
                        ((ServiceConnectionManager) this.target).finishRelease();
                    } else {
                        ((ServiceConnectionManager) this.target).logger.info("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
            default:
                final ServiceConnectionManager manager = (ServiceConnectionManager) ((ConnectionHandle) this.target).manager;
                manager.logger.info("unlinkToDeath");
                // Reads service without a null check, so this branch needs a live binder.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                // Cleared only after unlinking, because the unlink call needs the binder.
                manager.service = null;
                manager.bound = false;
                return;
        }
    }
}
