package unnamed;

import com.ironsource.Be;
import com.ironsource.Ce;
import com.ironsource.Ce$a;

/**
 * Runnable that forwards its stored request and callback to one of three static handlers chosen by
 * kind. Kinds 0 and 1 each select their own handler. Any other value, including the 2 set by the
 * two-argument constructor, selects the third.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final com.ironsource.ne request;
    public final com.ironsource.te callback;

    public CallbackRunnable(com.ironsource.te callback, com.ironsource.ne request, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.request = request;
    }

    /**
     * The argument order is request then callback here, the reverse of the three-argument
     * constructor.
     */
    public CallbackRunnable(com.ironsource.ne request, com.ironsource.te callback) {
        this.kind = 2;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        com.ironsource.te callback = this.callback;
        com.ironsource.ne request = this.request;
        switch (kind) {
            case 0:
                Be.c(request, callback);
                return;
            case 1:
                Ce.d(request, callback);
                return;
            default:
                Ce$a.b(request, callback);
                return;
        }
    }
}
