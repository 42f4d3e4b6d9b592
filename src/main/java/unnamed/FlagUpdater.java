/*
 * Runnable that asserts it runs on the main thread, stores a new enabled value in the controller's
 * FlagState and notifies that state's listener.
 */
package unnamed;

public final class FlagUpdater implements Runnable {
    public final FlagController controller;
    public final boolean enabled;

    public FlagUpdater(FlagController controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ActivityUtils.assertMainThread();
        FlagState state = this.controller.state;
        boolean previous = state.enabled;
        boolean enabled = this.enabled;
        state.enabled = enabled;
        // The listener fires only on an actual change, so storing the same value again is silent.
        if (previous != enabled) {
            state.listener.onChanged(enabled);
        }

    }
}
