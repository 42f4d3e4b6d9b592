/*
 * Runnable that dispatches on the id given at construction. Id 0 pauses the SDK session manager
 * and ignores any failure, while 1, 2 and every other id each call one static method of a
 * different library.
 */
package unnamed;

import io.bidmachine.SessionManager;

public final class DeferredAction implements Runnable {
    public final int actionId;

    public DeferredAction(int i) {
        this.actionId = i;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                try {
                    SessionManager.get().pause();
                    break;
                } catch (Throwable ignored) {
                    // Any throwable from pausing is swallowed, so id 0 never propagates an
                    // exception.
                    return;
                }
            case 1:
                com.applovin.impl.q7.c();
                break;
            case 2:
                io.appmetrica.analytics.impl.q0.e();
                break;
            default:
                com.my.target.w7.f();
                break;
        }
    }
}
