package unnamed;

public final class ObserverBinding {
    public final LifecycleSource lifecycle;
    public LifecycleListener observer;

    /**
     * The observer is registered at construction; nothing here removes it.
     */
    public ObserverBinding(final LifecycleSource lifecycle, final LifecycleListener observer) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this.observer = observer);
    }
}
