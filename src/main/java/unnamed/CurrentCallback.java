/*
 * Holds one process-wide AtomicReference, initially null, that callers read and swap atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CurrentCallback {
    public static final AtomicReference current = new AtomicReference<>(null);
}
