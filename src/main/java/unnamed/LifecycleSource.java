package unnamed;

public abstract class LifecycleSource {

    /**
     * Created with each instance; getInternalScopeRef always returns this same object.
     */
    private ScopeReference internalScopeRef = new ScopeReference();

    public abstract void addObserver(LifecycleListener observer);

    public abstract LifecycleState getCurrentState();

    public final ScopeReference getInternalScopeRef() {
        return this.internalScopeRef;
    }

    public abstract void removeObserver(LifecycleListener observer);
}
