/*
 * Holds a completion cause together with a handled flag kept as an int, 1 or 0, so that
 * HANDLED_UPDATER can change it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletionState {

    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CompletionState.class, "_handled$volatile");
    private volatile  int _handled$volatile;

    public final Throwable cause;

    public final String toString() {
        // Prints as the runtime class's simple name with the cause in brackets, e.g.
        // CompletionState[null] when there is no cause.
        return getClass().getSimpleName() + "[" + this.cause + "]";
    }

    public CompletionState(boolean handled, Throwable cause) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }
}
