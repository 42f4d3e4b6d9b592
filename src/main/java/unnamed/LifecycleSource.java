/*
 * Abstract lifecycle holder. Subclasses supply observer registration and the current state, and
 * the base class keeps one AtomicReference, initially null, that getInternalScopeRef returns so
 * callers can share a single object through atomic updates.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LifecycleSource {

    private AtomicReference<Object> internalScopeRef = new AtomicReference<>();

    public abstract void addObserver(LifecycleObserver observer);

    public abstract Lifecycle.State getCurrentState();

    public final AtomicReference<Object> getInternalScopeRef() {
        return this.internalScopeRef;
    }

    public abstract void removeObserver(LifecycleObserver observer);
}
