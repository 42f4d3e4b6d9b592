/*
 * Runnable that calls onActivated on the stored listener when action is 0 and onDeactivated
 * otherwise.
 */
package unnamed;

public final class ListenerCallback implements Runnable {
    public final int action;
    public final EventHub.Listener listener;

    public ListenerCallback(EventHub.Listener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int action = this.action;
        EventHub.Listener listener = this.listener;
        // Any nonzero action, negative values included, takes the deactivation branch.
        switch (action) {
            case 0:
                listener.onActivated();
                return;
            default:
                listener.onDeactivated();
                return;
        }
    }
}
