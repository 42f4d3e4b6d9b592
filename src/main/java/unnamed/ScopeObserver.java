package unnamed;

/**
 * Told when an ObservedScope is entered and left; written from its user (NoopObserver), which implements both.
 */
public interface ScopeObserver {
    void onEnter(ObservedScope scope);

    void onExit(ObservedScope scope);
}
