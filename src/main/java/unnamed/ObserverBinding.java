/*
 * Registers the observer on the lifecycle during construction and keeps both references; the
 * observer field stays reassignable.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

public final class ObserverBinding {
    public final LifecycleSource lifecycle;
    public LifecycleObserver observer;

    public ObserverBinding(final LifecycleSource lifecycle, final LifecycleObserver observer) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this.observer = observer);
    }
}
