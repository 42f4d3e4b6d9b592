/*
 * Adapts platform predictive-back callbacks to a BackHandler. Started, progressed and cancelled
 * events are forwarded only while the controller's callback field is non-null, and each BackEvent
 * is wrapped in a BackEvent2.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackCallback implements OnBackAnimationCallback {
    public final BackController controller;
    public final BackHandler listener;

    public BackCallback(BackController controller, BackHandler listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public final void onBackCancelled() {
        if (controller.callback != null) {
            this.listener.handleBackCancelled();
        }
    }

    /**
     * There is no controller check here, so a completed back gesture reaches the listener even
     * after the callback field is cleared.
     */
    public final void onBackInvoked() {
        this.listener.handleBackInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        if (controller.callback != null) {
            this.listener.handleBackProgressed(new BackEvent2(backEvent));
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (controller.callback != null) {
            this.listener.handleBackStarted(new BackEvent2(backEvent));
        }
    }
}
