/*
 * Pairs a resource with an AtomicBoolean flag that the constructor sets to false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CloseOnceHandle implements ClosableHandle {
    public final HandleResource field;
    public final AtomicBoolean source;

    public CloseOnceHandle(HandleResource input) {
        this.field = input;
        this.source = new AtomicBoolean(false);
    }
}
